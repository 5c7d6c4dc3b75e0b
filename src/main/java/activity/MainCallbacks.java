package activity;

import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dalrovex.digitalcompass.MainActivity;
import com.google.common.util.concurrent.FutureCallback;

import astro.SunTimes;
import cameraprovider.CameraProviderHelper;
import consentflow.OnConsentInfoUpdateSuccessListener;
import model.LocationData;

/**
 * MainActivity's callbacks: kind 3 the consent update result; 6 the window insets of the insets
 * container; 7 and 8 the return from the map or settings screen (non-premium and premium); 9 the
 * camera provider; 5 the sun times of a fix.
 */
public final class MainCallbacks implements OnConsentInfoUpdateSuccessListener, OnApplyWindowInsetsListener,
        ActivityResultCallback<ActivityResult>, FutureCallback<Object> {
    public final MainActivity activity;
    public final int kind;

    public MainCallbacks(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The consent state is known now; ads start if they may. */
    @Override
    public void onConsentInfoUpdateSuccess() {
        // Set first, so the consent state is already resolved when requestConsentAndAds runs.
        activity.compassState.consentResolved = true;
        activity.requestConsentAndAds();
    }

    /** The content keeps clear of the system bars and the display cutout. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // All four sides pad this view, whereas the settings screen gives the bottom inset to its
        // list.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Consumed insets are not passed on to the children of this view.
        return WindowInsetsCompat.CONSUMED;
    }

    /** Back from another screen: without premium, a loaded interstitial shows and the next loads. */
    @Override
    public void onActivityResult(ActivityResult result) {
        // Only kind 7 acts, so a premium return (kind 8) gets no ad.
        if (kind != 7) {
            return;
        }
        if (activity.interstitialAd != null) {
            // Cleared right after show, so the same ad is never shown twice.
            activity.interstitialAd.show(activity);
            activity.interstitialAd = null;
        }
        // A load starts after every non-premium return, whether or not an ad was shown.
        activity.loadInterstitialAd();
    }

    /** The camera provider: the back camera, if any, and its flash. */
    @Override
    public void onSuccess(Object result) {
        CameraProviderHelper provider = (CameraProviderHelper) result;
        activity.cameraHelper.providerHelper = provider;
        activity.cameraHelper.camera = provider.backCameraId;
        activity.cameraHelper.hasFlash = provider.hasFlash;
        // The layout constraints follow the flash flag.
        activity.updateConstraints(provider.hasFlash);
    }

    /**
     * Nothing is assigned on failure, so the camera fields keep their previous values.
     */
    @Override
    public void onFailure(Throwable error) {
    }

    /**
     * The sun times of a fix, from any thread: kept for the location dialog and shown in it when it
     * is open. Without times (null) the rows keep what they show.
     */
    public void onSunTimes(SunTimes sunTimes) {
        if (sunTimes == null) {
            return;
        }
        // The work moves to the UI thread, because views may only be touched there.
        activity.runOnUiThread(() -> {
            // A new LocationData replaces any earlier one, and being non-null it stops further
            // sun-time requests.
            LocationData locationData = new LocationData();
            locationData.sunrise = sunTimes.sunrise;
            locationData.sunset = sunTimes.sunset;
            activity.compassState.locationData = locationData;
            // This is null once the dialog is dismissed, while the times stay in compassState.
            if (activity.locationViews != null) {
                ((TextView) activity.locationViews.sunriseText).setText(locationData.sunrise);
                ((TextView) activity.locationViews.sunsetText).setText(locationData.sunset);
            }
        });
    }
}
