package orientation;

import app.billing.callback.e_2;
import windowing.ActionHolder;

/**
 * The settings screen as listener of its billing manager (app.consent.PageStore): the premium
 * state changed, a purchase went through, the premium product was loaded, or a purchase is being
 * confirmed (the loading animation).
 */
public interface OrientationCallback extends ActionHolder {
    void onPremiumChanged();

    void onPurchaseCompleted();

    /**
     * Gets the first product of the query, the one the billing manager keeps.
     */
    void onProductLoaded(e_2 productDetails);

    void showLoading();
}
