// Stand-in for Play Billing's BillingClient (not served): there are no products, so a product query
// reports nothing.
package app.billing.callback;

import listeners.ProductDetailsCallback;
import menus.QueryParams;

public class BillingClient {
    public void queryProductDetails(QueryParams params, ProductDetailsCallback callback) {
    }
}
