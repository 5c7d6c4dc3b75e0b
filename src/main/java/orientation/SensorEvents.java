package orientation;

import app.billing.callback.PoiResult;

/**
 * The listener of the billing manager (app.consent.PageStore) on the main screen.
 */
public interface SensorEvents {
    void onConsentChanged();

    void onResumeAds();

    void onPoiSelected(PoiResult result);

    void showNoSensorToast();
}
