// Stand-in for Play Billing's QueryProductDetailsParams.Product (not served).
package app.billing.callback;

public class ProductItem {
}
