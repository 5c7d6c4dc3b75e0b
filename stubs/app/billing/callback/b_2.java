// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (minified name; not served),
// built from its builder (com.google.android.gms.internal.ads.BG).
package app.billing.callback;

import com.google.android.gms.internal.ads.BG;

public class b_2 {
    public final Object productDetails;
    public final Object offerToken;

    public b_2(BG builder) {
        this.productDetails = builder.X;
        this.offerToken = builder.Y;
    }
}
