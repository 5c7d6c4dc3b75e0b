// Stand-in for a minified Play Billing internal (not served): copies a list into an unmodifiable list.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class r_2 {
    private r_2() {
    }

    public static List<Object> j(List<?> list) {
        return Collections.unmodifiableList(new ArrayList<Object>(list));
    }
}
