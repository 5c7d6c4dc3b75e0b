// Stand-in for a minified Play services ads class; here the ads error reporter that
// AsyncUtils.runWithLaxStrictMode reports to (De.a(context).c(tag, error)). Reporting does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class De {
    public static De a(Context context) {
        return new De();
    }

    public void c(String tag, Throwable error) {
    }
}
