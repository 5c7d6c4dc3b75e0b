// Stand-in for a minified Play services measurement class (not served): the lifecycle observer of a
// HandlerBackedService (field Y). Also Play Billing's ProductDetailsParams.Builder (Setting): product
// details (X) and offer token (Y).
package com.google.android.gms.internal.ads;

public class BG {
    public Object Y;
    /** ProductDetailsParams.Builder: the product details. */
    public Object X;
}
