// Stand-in for the Mobile Ads SDK's initialisation flags (minified name): both off, so
// initialisation runs on the calling thread.
package com.google.android.gms.internal.ads;

public final class Na {
    public static final Flag a = new Flag();
    public static final Flag b = new Flag();

    public static final class Flag {
        public Object r() {
            return Boolean.FALSE;
        }
    }
}
