// Stand-in for Play Billing's BillingFlowParams.Builder (minified name; not served): the product
// params (Y) and the subscription-update params (Z); c() builds the flow params.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public class jB {
    public ArrayList Y;
    public V.b_2 Z;

    public jB(int kind, boolean flag) {
    }

    public I2.r_2 c() {
        return new I2.r_2(Y, Z);
    }
}
