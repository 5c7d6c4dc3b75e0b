package orientation;

import app.billing.callback.PoiResult;
import windowing.ActionHolder;

/**
 * The listener of the billing manager (app.consent.PageStore) on the main and map screens.
 */
public interface SensorEvents extends ActionHolder {
    void onConsentChanged();

    void onResumeAds();

    void onPoiSelected(PoiResult result);

    void showNoSensorToast();
}
