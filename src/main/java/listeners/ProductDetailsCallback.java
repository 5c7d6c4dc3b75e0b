package listeners;

import java.util.List;

import app.billing.callback.PurchaseResult;
import app.billing.callback.e_2;
import app.consent.PageStore;
import orientation.OrientationCallback;

/**
 * The answer to the billing manager's premium product query: the manager keeps the product's
 * details, and the settings screen shows its price.
 */
public class ProductDetailsCallback {
    public final PageStore billingManager;

    public ProductDetailsCallback(PageStore billingManager) {
        this.billingManager = billingManager;
    }

    public void onProductDetailsResponse(PurchaseResult result, List<e_2> productDetailsList) {
        // An empty list leaves the kept details as they were, and the listener is not told.
        if (productDetailsList.isEmpty()) {
            return;
        }
        // Only the first product of the query is kept.
        e_2 productDetails = productDetailsList.get(0);
        billingManager.productDetails = productDetails;
        // Only a settings-screen listener shows the price; other listeners are skipped.
        if (billingManager.listener instanceof OrientationCallback) {
            ((OrientationCallback) billingManager.listener).onProductLoaded(productDetails);
        }
    }
}
