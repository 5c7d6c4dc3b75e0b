// Stand-in for the Mobile Ads SDK's flag definitions (minified name).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class la {
    public static final Object Lc = new Object();

    /** Loads the flag values for this context; the stand-in has none. */
    public static void a(Context context) {
    }
}
