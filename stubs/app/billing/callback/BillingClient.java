// Stand-in for Play Billing's BillingClient (not served). It answers on the main thread, as the
// library does: the connection succeeds; the owned-purchases query answers none; the product query
// answers each product asked for with a formatted price and an offer token; every purchase flow
// ends unpaid, its listener told that the user cancelled. Only a test's own call (testPurchase)
// makes a flow go through and the purchases query answer a purchase.
package app.billing.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import I2.r_2;
import app.dispatch.PurchaseListener;
import listeners.ProductDetailsCallback;
import menus.QueryParams;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    /** Set only by a test's own call: the store then holds a purchase for this user. */
    public static boolean testPurchase;

    /** Play Billing's BillingClientStateListener. */
    public interface StateListener {
        void onBillingSetupFinished(PurchaseResult result);
    }

    /** Play Billing's PurchasesResponseListener. */
    public interface PurchasesListener {
        void onQueryPurchasesResponse(PurchaseResult result, List<Purchase> purchases);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchaseListener purchasesUpdatedListener;
    private boolean ready;

    public BillingClient(Context context, PurchaseListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void startConnection(StateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(PurchasesListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        if (testPurchase) {
            purchases.add(new Purchase(Purchase.PURCHASED));
        }
        handler.post(() -> listener.onQueryPurchasesResponse(result(OK), purchases));
    }

    public void queryProductDetails(QueryParams params, ProductDetailsCallback callback) {
        List<e_2> details = new ArrayList<>();
        for (Object product : (List<?>) params.productList) {
            e_2 item = new e_2();
            item.offer = new e_2.Offer();
            // Every product gets the same US-dollar price ($1.99) and a new random offer token on
            // each query.
            item.offer.a = NumberFormat.getCurrencyInstance(Locale.US).format(1.99);
            item.offer.b = UUID.randomUUID().toString();
            details.add(item);
        }
        handler.post(() -> callback.onProductDetailsResponse(result(OK), details));
    }

    public void launchBillingFlow(Activity activity, r_2 params) {
        // The library's launchBillingFlow returns a BillingResult; this one returns nothing.
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(testPurchase ? OK : USER_CANCELED)));
    }

    private static PurchaseResult result(int responseCode) {
        PurchaseResult result = new PurchaseResult();
        result.responseCode = responseCode;
        return result;
    }
}
