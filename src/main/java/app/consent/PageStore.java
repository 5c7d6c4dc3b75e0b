package app.consent;

import android.app.Activity;

import com.google.android.gms.internal.play_billing.r_2;

import java.util.Collections;
import java.util.List;

import app.billing.callback.BillingClient;
import app.billing.callback.ProductItem;
import app.billing.callback.Purchase;
import app.billing.callback.PurchaseResult;
import app.session.TaggedHolder;
import app.util.PrefsHelper;
import builders.Builder;
import listeners.ProductDetailsCallback;
import menus.QueryParams;
import orientation.OrientationCallback;
import orientation.SensorEvents;
import windowing.ActionHolder;

/**
 * The screen's billing manager. It connects to Play Billing, stores the premium status from the
 * owned in-app purchases and loads the premium product's details. Its listener is the main or map
 * screen, which then goes on with consent and ads, or the settings screen, which rebuilds its rows.
 */
public final class PageStore implements BillingClient.StateListener, BillingClient.PurchasesListener {
    public final Activity activity;
    /**
     * Set by the screen before results arrive. A listener that is null, or neither SensorEvents
     * nor OrientationCallback, gets no notice.
     */
    public ActionHolder listener;
    /** Details of the premium product, once loaded. */
    public Object productDetails;
    public BillingClient client;

    public PageStore(Activity activity) {
        this.activity = activity;
    }

    /** Makes the billing client, with the app's purchases listener (TaggedHolder 11), and connects. */
    public void start() {
        client = new BillingClient(activity, new TaggedHolder(11, this));
        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(PurchaseResult result) {
        // After a failed setup nothing is queried, and the stored premium status stays as it was.
        if (result.responseCode != BillingClient.OK) {
            return;
        }
        refresh();
        Builder builder = new Builder(5);
        builder.productList = r_2.j(Collections.singletonList(new ProductItem()));
        // Product details answer through ProductDetailsCallback, separately from the purchases
        // query that refresh starts.
        client.queryProductDetails(new QueryParams(builder), new ProductDetailsCallback(this));
    }

    /** The purchases changed: they are asked for again. */
    public void notifyChanged() {
        refresh();
    }

    /** Asks for the owned purchases (after connecting, on resume and after an update). */
    public void refresh() {
        // Before the connection is ready this does nothing; onBillingSetupFinished asks again once
        // connected.
        if (client.isReady()) {
            client.queryPurchasesAsync(this);
        }
    }

    @Override
    public void onQueryPurchasesResponse(PurchaseResult result, List<Purchase> purchases) {
        // A failed query keeps the last stored status rather than clearing premium.
        if (result.responseCode != BillingClient.OK) {
            return;
        }
        // The app sells one in-app product, so an owned purchase that went through is premium.
        int premiumStatus = 0;
        // An empty list stores 0, so premium is dropped when no purchase is owned. Purchases in
        // any other state do not count.
        for (Purchase purchase : purchases) {
            if (purchase.purchaseState == Purchase.PURCHASED) {
                premiumStatus = 1;
            }
        }
        // Stored before the listener is told, so the listener reads the new value.
        PrefsHelper.setPremiumStatus(activity, premiumStatus);
        // SensorEvents is checked first, so a listener implementing both gets only
        // onConsentChanged.
        if (listener instanceof SensorEvents) {
            ((SensorEvents) listener).onConsentChanged();
        } else if (listener instanceof OrientationCallback) {
            ((OrientationCallback) listener).onPremiumChanged();
        }
    }
}
