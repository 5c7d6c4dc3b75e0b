// Stand-in for the UMP consent SDK's consent-information provider (minified name).
package com.google.android.gms.internal.consent_sdk;

public final class a3_2 {
    private final Y0_2 info;

    public a3_2(b_2 manager) {
        this.info = new Y0_2(manager);
    }

    public Y0_2 d() {
        return info;
    }
}
