package app.consent;

import android.app.Activity;

import orientation.OrientationCallback;
import orientation.SensorEvents;

/**
 * The screen's billing manager. Play Billing is not available here, so there are never any
 * purchases: start reports the unchanged (unpaid) state, and refresh, called on resume, lets the
 * screen carry on with its ads.
 */
public final class PageStore {
    public final Activity activity;
    public SensorEvents listener;
    /** The settings screen's listener. */
    public OrientationCallback billingListener;
    /** Details of the premium product; never loaded here. */
    public Object productDetails;
    /** The billing client; none here. */
    public Object client;

    public PageStore(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (listener != null) {
            listener.onConsentChanged();
        }
        if (billingListener != null) {
            billingListener.onPremiumChanged();
        }
    }

    /** The purchases changed: the screen reloads its state. */
    public void notifyChanged() {
        start();
    }

    public void refresh() {
        if (listener != null) {
            listener.onResumeAds();
        }
        if (billingListener != null) {
            billingListener.onPremiumChanged();
        }
    }
}
