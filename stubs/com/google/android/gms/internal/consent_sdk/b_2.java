// Stand-in for the UMP consent SDK's component holder (minified name): one per process, holding the
// consent information (h) and the executor that runs consent updates (c).
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class b_2 {
    private static b_2 instance;

    /** Provides the consent information. */
    public final a3_2 h;
    /** Runs consent-information updates. */
    public final D_2 c;

    private b_2() {
        this.h = new a3_2(this);
        this.c = new D_2();
    }

    public static synchronized b_2 d(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }
}
