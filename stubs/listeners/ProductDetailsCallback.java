// Stand-in for Play Billing's ProductDetailsResponseListener (not served): holds the billing manager
// (app.consent.PageStore) it reports to; billing never answers here.
package listeners;

public class ProductDetailsCallback {
    public final Object billingManager;

    public ProductDetailsCallback(Object billingManager) {
        this.billingManager = billingManager;
    }
}
