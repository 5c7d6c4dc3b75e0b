// Stand-in for Play Billing's PurchasesUpdatedListener (not served).
package app.dispatch;

import app.billing.callback.PurchaseResult;

public interface PurchaseListener {
    void onPurchasesUpdated(PurchaseResult result);
}
