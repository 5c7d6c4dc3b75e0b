// Stand-in for the Mobile Ads SDK's initialisation listener (minified name).
package com.google.android.gms.internal.ads;

import l3.I0_2;

public final class Ho {
    public Ho(I0_2 manager) {
    }
}
