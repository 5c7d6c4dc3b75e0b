/*
 * Runs the compass screen. It inflates and checks the main layout, creates the sensor, location,
 * camera, haptic and store helpers, and receives their results through the listener interfaces it
 * implements. A single AppState object, compassState, is shared by every callback and holds
 * heading, location, qibla bearing, permission and ad flags. Heading updates arrive in
 * onSmoothedValue, which redraws the dial, turns the qibla arrow, crossfades between the compass
 * and the camera preview and fires haptic ticks. Lifecycle order matters: onCreate builds
 * everything, onStart starts location and sensors and resets the crossfading views, onResume
 * reapplies preferences, and onStop releases location, sensors, camera and torch.
 */
package com.dalrovex.digitalcompass;

import app.consent.DelayedAction;
import app.consent.PageStore;

import listeners.ResultCallback;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.callbacks.TaskRunner;

import haptics.VibrationCompat;

import activity.MainCallbacks;
import activity.InterstitialAdListener;
import activity.MainActivityTask;
import activity.DialogClickListener;
import activity.DismissListener;
import activity.DialogDismissListener;
import activity.LocationUpdateTask;
import activity.SensorStatusClickListener;

import orientation.SensorEvents;
import orientation.CameraHelper;
import orientation.HapticFeedback;
import orientation.MagnetismListener;
import orientation.UiHandler;
import orientation.LocationCallbacks;
import orientation.MainRepository;
import orientation.OrientationListener;
import orientation.OrientationTracker;
import orientation.WindowHelper;

import model.AppState;
import model.LocationData;

import databinding.ViewBinding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.am;
import com.google.android.gms.internal.consent_sdk.D_2;
import com.google.android.gms.internal.consent_sdk.Y0_2;
import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.b_2;
import com.dalrovex.digitalcompass.Widget.CompassView;
import com.dalrovex.digitalcompass.Widget.LevelView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Queue;


import dialogs.MagneticDialogBinding;

import bindings.PermissionDialogBinding;

import app.util.PrefsHelper;

import app.concurrent.AsyncUtils;
import app.concurrent.VisibilityEndAction;

import app.billing.callback.PoiResult;

import androidx.constraintlayout.widget.ConstraintSet;
import format.FormatHelper;
import views.LocationViews;
import ads.InterstitialAd;
import adrequest.AdRequestBuilder;
import adrequest.AdRequestConfig;
import review.ReviewException;
import review.ReviewRequestTask;
import review.ReviewService;
import playcore.PlayLogger;
import playcore.ServiceConnector;
import playcore.ServiceRequestRunnable;
import reviewerrors.ReviewErrorCodes;
import tasks.TaskImpl;
import tasks.TaskSource;
import consentflow.ConsentUpdateRunnable;
import consentparams.ConsentRequest;
import qibla.QiblaCalculator;
import runnables.IndexedRunnable;
import cutout.DisplayCutoutHelper;
import systembars.ContrastHelper;
import edgetoedge.EdgeToEdgeHelper;
import androidx.core.splashscreen.SplashScreen;
import cameraprovider.CameraProviderHelper;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResultLauncher;
import bindingutil.ViewFinder;

/**
 * In onCreate the activity assigns itself as listener on the orientation tracker, the location
 * helper and the store, so their callbacks below run against this instance and compassState. The
 * DisplayListener part keeps the tracker's displayRotation in step with the screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, MagnetismListener,
        LocationCallbacks, SensorEvents, OrientationListener, DisplayManager.DisplayListener {
    /**
     * Holds every view found in onCreate. It is null until that lookup succeeds, so any method
     * that touches it must run after onCreate has finished.
     */
    public ViewBinding viewBinding;
    /**
     * Started in onCreate with this activity as its listener, and refreshed on every onResume.
     */
    public PageStore billingManager;
    /**
     * Message 2 is sent without delay in onStart, queued again every 333 ms at the end of
     * updateMagnetismUi, and removed in onStop when sensors are present.
     */
    public UiHandler uiHandler;
    /**
     * Built around the preview view. Its camera, hasFlash and torchOn fields gate the camera and
     * flashlight buttons, and onStop releases its binding and turns the torch off.
     */
    public CameraHelper cameraHelper;
    /**
     * hasSensors() gates most of the UI: without it the dial is marked unsupported and the
     * sensor-dependent buttons stay hidden. onCreate and onDisplayChanged keep its displayRotation
     * in step with the screen.
     */
    public OrientationTracker orientationTracker;
    /**
     * listening tells onClick whether updates are already running. lastFixTime, compared with
     * elapsedRealtime, decides whether the cached location is recent enough (within one day) to
     * compute a qibla bearing.
     */
    public MainRepository locationHelper;
    /**
     * Holds the detent state used by onSmoothedValue. onResume resets that state whenever the
     * haptic preference flips.
     */
    public HapticFeedback hapticFeedback;
    /**
     * Registered at construction because result launchers must be registered before the activity
     * is started. The two launchers differ only in the MainCallbacks index that handles the
     * result. onClick uses this one when premium status is not 1.
     */
    public final ActivityResultLauncher<Intent> locationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainCallbacks(this, 7));
    /**
     * onClick uses this launcher instead of locationLauncher when premium status is 1.
     */
    public final ActivityResultLauncher<Intent> mapLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainCallbacks(this, 8));
    /**
     * Created in onCreate with every field set explicitly. It is the single state object that
     * callbacks, click handlers and lifecycle methods read and write.
     */
    public AppState compassState;
    public static final int FLAG_OFF = 0;
    public InterstitialAd interstitialAd;
    /**
     * Holds the most recent location, permission or magnetic dialog. While it is showing,
     * onSmoothedValue hides the camera and maybeAskForRating stays quiet. The sensor check dialog
     * is kept in a local variable and never lands here.
     */
    public AlertDialog dialog;
    /**
     * Non-null once the magnetic dialog has been opened. From then on, updateMagnetismUi also
     * writes accuracy and field strength into that dialog's views.
     */
    public MagneticDialogBinding alertBinding;
    /**
     * Filled by showLocationDialog. While it is null, updateLocationText returns without doing
     * anything.
     */
    public LocationViews locationViews;
    /**
     * Only one toast is kept, so a new true-north or sensor message cancels the previous one
     * instead of queueing behind it.
     */
    public Toast toast;

    /**
     * Jumps straight to the end state that animateViewVisibility would reach. Any running fade is
     * cancelled, and the tag is set to the target so a later animated call with the same target is
     * skipped. Example: hiding with INVISIBLE sets alpha 0 and visibility INVISIBLE at once.
     */
    public static void setVisibilityInstant(final int hiddenVisibility, final View view, final boolean shouldBeVisible) {
        view.animate().cancel();
        view.setTag(shouldBeVisible);
        view.setAlpha(shouldBeVisible ? 1f : 0f);
        view.setVisibility(shouldBeVisible ? View.VISIBLE : hiddenVisibility);
    }

    /**
     * Fades a view in or out over 220 ms and uses the view's tag to remember the last requested
     * target. A null or non-Boolean tag counts as unknown, so the first call always animates;
     * onStart clears the tags for exactly this reason. Repeated calls with the same target return
     * early, which matters because onSmoothedValue calls this on every heading update.
     */
    public static void animateViewVisibility(
            final int hiddenVisibility, final View view, final boolean shouldBeVisible) {

        Object tag = view.getTag();
        Boolean currentTarget = (tag instanceof Boolean) ? (Boolean) tag : null;
        if (currentTarget != null && currentTarget == shouldBeVisible) {
            // Already animating/showing to this target -> skip re-animating.
            return;
        }
        view.setTag(shouldBeVisible);
        // Cancelling drops the pending end action of an earlier fade-out, because
        // ViewPropertyAnimator runs end actions only when an animation ends normally. A view that
        // is hidden and then shown again mid-fade is therefore not switched to its hidden
        // visibility afterwards.
        view.animate().cancel();

        if (shouldBeVisible) {
            // The view is made visible before the fade-in, so the fade starts from whatever alpha
            // the view has at that moment.
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .alpha(1f)
                    .setDuration(220L)
                    .start();
        } else {
            // When hiding, the visibility change is left to the end action, so the view stays laid
            // out while it fades. hiddenVisibility is applied only when the fade finishes.
            view.animate()
                    .alpha(0f)
                    .setDuration(220L)
                    .withEndAction(new VisibilityEndAction(hiddenVisibility, 2, view))
                    .start();
        }
    }

    /**
     * Reapplies the system bar rules on every call. It runs in onCreate before the layout exists,
     * in onResume, when the window regains focus and from requestConsentAndAds, so any bar change
     * made elsewhere is reset. Bars can be revealed by swipe; they are hidden when premium status
     * is 1 and shown otherwise.
     */
    public final void configureSystemBars() {
        Window window = getWindow();
        // The compat controller picks its implementation by API level itself.
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());

        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        if (PrefsHelper.getPremiumStatus(this) == 1) {
            insetsController.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            insetsController.show(WindowInsetsCompat.Type.systemBars());
        }

        // The two contrast helpers are only called from API 29 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.disableStatusBarContrastEnforcement(getWindow());
            ContrastHelper.disableContrastEnforcement(getWindow());
        }
        // Bars are transparent and the light-appearance flags are false, so the system uses light
        // bar icons. Content can then draw behind the bars, and the insets listener set in
        // onCreate supplies the insets.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);
    }

    /**
     * Drives a one-way sequence. When premium status is 1, ads are skipped entirely. Otherwise the
     * first call starts a consent update and returns. Once consentResolved is true and the cached
     * check passes, ad setup is scheduled at most once. The method is re-entered from
     * onConsentChanged and onResumeAds, so each flag keeps its step from running twice.
     */
    public final void requestConsentAndAds() {
        configureSystemBars();

        // loadInterstitialAd returns early while interstitialAd is held, so clearing it here lets
        // a later call load a new ad.
        if (PrefsHelper.getPremiumStatus(this) == 1) {
            viewBinding.adContainer.setVisibility(View.GONE);
            interstitialAd = null;
            return;
        }

        Y0_2 cachedInfo = (Y0_2) ((a3_2) b_2.d(this).h).d();

        if (!compassState.consentResolved) {
            // While a request is pending (consentRequested true but consentResolved still false),
            // the method does nothing.
            if (!compassState.consentRequested) {
                // The flag is set before the request starts, so a call that re-enters while the
                // update is running cannot start a second one.
                compassState.consentRequested = true;
                ConsentRequest consentParams = new ConsentRequest();
                // Success and failure are handled by MainCallbacks indices 3 and 4.
                MainCallbacks onSuccess = new MainCallbacks(this, 3);
                MainCallbacks onFailure = new MainCallbacks(this, 4);
                synchronized (cachedInfo.c) {
                    cachedInfo.e = true;
                }
                ((Queue) cachedInfo.d.f.get()).add(System.currentTimeMillis());
                b_2 consentManager = cachedInfo.b;
                ConsentUpdateRunnable updateTask = new ConsentUpdateRunnable(consentManager, this, consentParams, onSuccess, onFailure, 2);
                ((D_2) consentManager.c).execute(updateTask);
                // Returns at once; ad setup waits for a later call after consent has been
                // resolved.
                return;
            }
        } else if (cachedInfo.a()) {
            // adsInitialized limits this branch to one run per activity. TaskRunner 10 is posted
            // to the ad container's queue, and MainActivityTask 2 follows after 2000 ms.
            if (!compassState.adsInitialized) {
                compassState.adsInitialized = true;
                viewBinding.adContainer.post(new TaskRunner(10, this));
                new Handler().postDelayed(new MainActivityTask(this, 2), 2000L);
            }
        }
    }

    /**
     * The flashlight button is shown only if the preference, the sensors and the camera's flash
     * all allow it, and the true-north button moves to the other edge to match. Example: with no
     * flash, the true-north button loses its top constraint and is pinned to the parent bottom.
     */
    public final void updateConstraints(boolean hasFlash) {
        boolean showFlashlight = PrefsHelper.isFlashlightEnabled(this) && orientationTracker.hasSensors() && hasFlash;
        viewBinding.flashlightButton.setVisibility(showFlashlight ? View.VISIBLE : View.GONE);

        ConstraintSet constraintSet = new ConstraintSet();
        // The set is cloned from the live layout, so every other constraint stays as inflated and
        // only the true-north button's vertical anchor changes.
        constraintSet.clone(viewBinding.contentLayout);

        if (showFlashlight) {
            // The opposite side is cleared first. If both top and bottom stayed connected to the
            // parent, ConstraintLayout would center the button between them.
            constraintSet.clear(viewBinding.trueNorthButton.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(viewBinding.trueNorthButton.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        } else {
            constraintSet.clear(viewBinding.trueNorthButton.getId(), ConstraintSet.TOP);
            constraintSet.connect(viewBinding.trueNorthButton.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        ConstraintLayout layout = viewBinding.contentLayout;
        constraintSet.applyTo(layout);
        // Clearing the layout's stored ConstraintSet leaves the constraints just applied as the
        // only ones in effect; requestLayout then makes the move visible.
        layout.setConstraintSet(null);
        layout.requestLayout();
    }

    /**
     * Loads at most one interstitial: premium status 1, or an ad already held, returns early. The
     * load result goes to InterstitialAdListener, not back to this method.
     */
    public final void loadInterstitialAd() {
        boolean isPremium = PrefsHelper.getPremiumStatus(this) == 1;
        if (isPremium || interstitialAd != null) {
            return;
        }
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(2);

        String adUnitId = "ca-app-pub-0000000000000000/0000000000";

        InterstitialAd.load(this, adUnitId, new AdRequestConfig(adRequestBuilder), new InterstitialAdListener(this));
    }

    /**
     * Builds the location dialog from a freshly inflated layout on each call and checks the
     * required child views one by one. missingId always holds the ID currently being checked, so
     * the exception at the end names the first view that was absent. Some views are only checked
     * and not kept. On success, the dialog is filled with coordinates, address, altitude and sun
     * times from compassState and then shown.
     */
    public final void showLocationDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_location, null, false);
        int missingId = 2131230774;
        TextView accuracyText = (TextView) ViewFinder.findChildViewById(view, 2131230774);
        if (accuracyText != null) {
            missingId = 2131230802;
            TextView addressText = (TextView) ViewFinder.findChildViewById(view, 2131230802);
            if (addressText != null) {
                missingId = 2131230887;
                ConstraintLayout closeButton = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131230887);
                if (closeButton != null) {
                    missingId = 2131230906;
                    TextView coordinatesText = (TextView) ViewFinder.findChildViewById(view, 2131230906);
                    if (coordinatesText != null) {
                        missingId = 2131230908;
                        if ((ImageView) ViewFinder.findChildViewById(view, 2131230908) != null) {
                            missingId = 2131230909;
                            if ((TextView) ViewFinder.findChildViewById(view, 2131230909) != null) {
                                missingId = 2131230910;
                                ConstraintLayout copyButton = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131230910);
                                if (copyButton != null) {
                                    missingId = 2131230942;
                                    View divider = ViewFinder.findChildViewById(view, 2131230942);
                                    if (divider != null) {
                                        missingId = 2131230960;
                                        TextView altitudeText = (TextView) ViewFinder.findChildViewById(view, 2131230960);
                                        if (altitudeText != null) {
                                            missingId = 2131230961;
                                            if ((TextView) ViewFinder.findChildViewById(view, 2131230961) != null) {
                                                missingId = 2131231324;
                                                if ((LinearLayout) ViewFinder.findChildViewById(view, 2131231324) != null) {
                                                    missingId = 2131231325;
                                                    TextView sunriseText = (TextView) ViewFinder.findChildViewById(view, 2131231325);
                                                    if (sunriseText != null) {
                                                        missingId = 2131231326;
                                                        if ((TextView) ViewFinder.findChildViewById(view, 2131231326) != null) {
                                                            missingId = 2131231327;
                                                            if ((LinearLayout) ViewFinder.findChildViewById(view, 2131231327) != null) {
                                                                missingId = 2131231328;
                                                                TextView sunsetText = (TextView) ViewFinder.findChildViewById(view, 2131231328);
                                                                if (sunsetText != null) {
                                                                    missingId = 2131231329;
                                                                    if ((TextView) ViewFinder.findChildViewById(view, 2131231329) != null) {
                                                                        missingId = 2131231330;
                                                                        if ((LinearLayout) ViewFinder.findChildViewById(view, 2131231330) != null) {
                                                                            missingId = 2131231368;
                                                                            if ((TextView) ViewFinder.findChildViewById(view, 2131231368) != null) {
                                                                                // Every required view exists at this point. Only the
                                                                                // views the activity updates later are stored in
                                                                                // LocationViews.
                                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                                LocationViews views = new LocationViews();
                                                                                views.root = root;
                                                                                views.accuracyText = accuracyText;
                                                                                views.addressText = addressText;
                                                                                views.closeButton = closeButton;
                                                                                views.coordinatesText = coordinatesText;
                                                                                views.copyButton = copyButton;
                                                                                views.divider = divider;
                                                                                views.altitudeText = altitudeText;
                                                                                views.sunriseText = sunriseText;
                                                                                views.sunsetText = sunsetText;
                                                                                locationViews = views;

                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                                                                builder.setView((ConstraintLayout) locationViews.root);

                                                                                // The dialog is stored in the shared dialog field.
                                                                                // While it is showing, onSmoothedValue hides the
                                                                                // camera and maybeAskForRating waits.
                                                                                dialog = builder.create();
                                                                                ((ConstraintLayout) locationViews.closeButton)
                                                                                        .setOnClickListener(new DialogClickListener(this, 2));

                                                                                Location location =
                                                                                        compassState.location;
                                                                                // A location may not have arrived yet; in that case
                                                                                // the coordinate and accuracy texts are left as
                                                                                // inflated.
                                                                                if (location != null) {
                                                                                    updateLocationText(location);
                                                                                }

                                                                                // address starts as an empty string in onCreate, so
                                                                                // the address line stays hidden until
                                                                                // compassState.address is non-empty.
                                                                                if (!compassState.address.isEmpty()) {
                                                                                    ((TextView) locationViews.addressText)
                                                                                            .setText(
                                                                                                    compassState.address);
                                                                                    ((TextView) locationViews.addressText).
                                                                                            setVisibility(View.VISIBLE);
                                                                                }

                                                                                // The final flag passed to formatAltitude differs
                                                                                // from the one used in onResume.
                                                                                if (compassState.altitude != null) {
                                                                                    String altitude =
                                                                                            FormatHelper.formatAltitude(
                                                                                                    this,
                                                                                                    PrefsHelper.getUnitSystem(this),
                                                                                                    compassState.altitude,
                                                                                                    false);
                                                                                    ((TextView) locationViews.altitudeText).setText(
                                                                                            altitude);
                                                                                }

                                                                                LocationData locationData = compassState.locationData;
                                                                                // Sunrise and sunset are set together from the same
                                                                                // LocationData, so one cannot appear without the
                                                                                // other.
                                                                                if (locationData != null) {
                                                                                    ((TextView) locationViews.sunriseText).setText(
                                                                                            locationData.sunrise);
                                                                                    ((TextView) locationViews.sunsetText).setText(
                                                                                            compassState.locationData.sunset);
                                                                                }

                                                                                ((ConstraintLayout) locationViews.copyButton).setOnClickListener(this);
                                                                                // The dismiss listener is attached right after
                                                                                // show(). The dialog cannot be dismissed before the
                                                                                // next event, so no dismissal is missed.
                                                                                dialog.show();

                                                                                dialog.setOnDismissListener(new DismissListener(this));
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * dialogFor selects the texts. 4 gives the camera icon, title and message. 5 gives the
     * location icon and title with the precise-location message. Any other value gives the plain
     * location texts. Example: 1, passed from onRequestPermissionsResult, shows the location title
     * and message. Confirm and cancel go to DialogClickListener indices 0 and 1.
     */
    public final void showPermissionDialog(int dialogFor) {
        int illustration = dialogFor == 4 ? R.drawable.ic_permission_camera : R.drawable.ic_permission_location;
        String title = getResources().getString(dialogFor == 4 ? R.string.camera_permission_title : R.string.location_permission_title);
        String message = getResources().getString(dialogFor == 4 ? R.string.camera_permission_message : dialogFor == 5 ? R.string.precise_location_message : R.string.location_permission_message);

        PermissionDialogBinding binding = PermissionDialogBinding.inflate(getLayoutInflater());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(binding.root);

        ((ImageView) binding.icon).setImageResource(illustration);
        ((TextView) binding.title).setText(title);
        ((TextView) binding.message).setText(message);

        // Stored in the shared dialog field, replacing any earlier reference.
        this.dialog = builder.create();
        binding.confirmButton.setOnClickListener(new DialogClickListener(this, 0));
        binding.cancelButton.setOnClickListener(new DialogClickListener(this, 1));

        dialog.show();
    }

    /**
     * Counts calls in the "rating" preference. A review is requested only when the count has
     * reached 8, more than a day has passed since lastAskRateTimestamp, and none of these is true:
     * first launch, a pending permission request, an earlier request in this instance, or an open
     * dialog. Returns at once on devices without sensors.
     */
    public final void maybeAskForRating() {
        if (!orientationTracker.hasSensors()) return;

        long timestamp = System.currentTimeMillis();
        long lastAskedTimestamp = getSharedPreferences("PREF_FILE", MODE_PRIVATE).getLong("lastAskRateTimestamp", 0L);
        // Until both conditions hold, each call just increments the counter. Example: with the
        // counter at 7, this call stores 8 and returns. The next call passes if
        // lastAskRateTimestamp is more than a day old. Its default is 0, so an unset timestamp
        // always counts as old.
        if (getSharedPreferences("PREF_FILE", MODE_PRIVATE).getInt("rating", 0) < 8 ||
                timestamp - lastAskedTimestamp <= DateUtils.DAY_IN_MILLIS) {
            int rating = getSharedPreferences("PREF_FILE", MODE_PRIVATE).getInt("rating", 0) + 1;
            SharedPreferences.Editor editor = getSharedPreferences("PREF_FILE", MODE_PRIVATE).edit();
            editor.putInt("rating", rating);
            editor.apply();
            return;
        }

        // These checks run only after the counter test has passed, so a blocked call does not
        // advance the counter.
        if (compassState.firstLaunch ||
                compassState.permissionRequestPending ||
                compassState.reviewRequested ||
                (dialog != null && dialog.isShowing())) {
            return;
        }

        // Set before the asynchronous request, so later calls in this activity instance return
        // early even before the result arrives.
        compassState.reviewRequested = true;

        // Falls back to the activity itself if there is no application context.
        Context context = getApplicationContext();
        if (context == null)
            context = this;

        Object[] logArgs = new Object[1];
        ReviewService service = new ReviewService(context);
        am reviewManager = new am(service);
        ReviewService reviewService = (ReviewService) reviewManager.Y;
        logArgs[0] = reviewService.packageName;
        PlayLogger logger = ReviewService.logger;
        logger.info("requestInAppReview (%s)", logArgs);
        ServiceConnector connector = reviewService.connector;
        TaskImpl reviewInfoTask;
        // Without a connector no request can be made. A TaskImpl already failed with a
        // ReviewException (status code -1) is built instead, so the listener below receives it
        // like any other failed task. The error is logged only when PlayCore logging at ERROR
        // level is enabled.
        if (connector == null) {
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore",
                        PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version",
                                noArgs));
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap errorMessages = ReviewErrorCodes.messages;
            Integer errorKey = -1;
            // The message detail comes from ReviewErrorCodes for key -1; if that key is missing,
            // the detail is an empty string.
            String errorText = String.format(locale, "Review Error(%d): %s", errorCode,
                    !errorMessages.containsKey(errorKey) ? ""
                            : (String) errorMessages.get(errorKey)
                            + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                            + ReviewErrorCodes.names.get(errorKey) + ")");
            Status status = new Status(-1, errorText, null, null);
            ReviewException exception = new ReviewException(status);
            reviewInfoTask = new TaskImpl();
            reviewInfoTask.setException(exception);
        } else {
            // Both request objects receive the same TaskSource, and reviewInfoTask is the task
            // that source owns. The request runs on the connector's handler.
            TaskSource taskSource = new TaskSource();
            ReviewRequestTask requestTask = new ReviewRequestTask(reviewService, taskSource, taskSource);
            ServiceRequestRunnable request = new ServiceRequestRunnable(connector, taskSource, taskSource, requestTask);
            connector.getHandler().post(request);
            reviewInfoTask = taskSource.task;
        }
        // Both branches end here, so ResultCallback 6 receives either the already failed task or
        // the live one, together with reviewManager.
        reviewInfoTask.addOnCompleteListener(new ResultCallback(6, this, reviewManager));
    }

    @Override
    public final void onConsentChanged() {
        // Consent changes re-run the ad sequence; its flags keep already finished steps from
        // repeating.
        requestConsentAndAds();
    }

    /**
     * Uses the same required-view check as the location dialog, then reports whether the
     * accelerometer and the magnetic sensor each have a default sensor, with matching text and
     * color. The dialog lives in a local variable, not the shared dialog field, so onSmoothedValue
     * does not treat it as an open dialog.
     */
    public final void showSensorCheckDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_sensor_check, null, false);
        int missingId = 2131230736;
        TextView accelerometerText = (TextView) ViewFinder.findChildViewById(view, 2131230736);
        if (accelerometerText != null) {
            missingId = 2131230737;
            if ((TextView) ViewFinder.findChildViewById(view, 2131230737) != null) {
                missingId = 2131230738;
                if ((ConstraintLayout) ViewFinder.findChildViewById(view, 2131230738) != null) {
                    missingId = 2131230809;
                    if ((ImageView) ViewFinder.findChildViewById(view, 2131230809) != null) {
                        missingId = 2131230810;
                        if ((TextView) ViewFinder.findChildViewById(view, 2131230810) != null) {
                            missingId = 2131230811;
                            View actionButton = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131230811);
                            if (actionButton != null) {
                                missingId = 2131230887;
                                View closeButton = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131230887);
                                if (closeButton != null) {
                                    missingId = 2131230942;
                                    if (ViewFinder.findChildViewById(view, 2131230942) != null) {
                                        missingId = 2131231075;
                                        TextView magnetometerText = (TextView) ViewFinder.findChildViewById(view, 2131231075);
                                        if (magnetometerText != null) {
                                            missingId = 2131231076;
                                            if ((TextView) ViewFinder.findChildViewById(view, 2131231076) != null) {
                                                missingId = 2131231077;
                                                if ((ConstraintLayout) ViewFinder.findChildViewById(view, 2131231077) != null) {
                                                    missingId = 2131231275;
                                                    if ((ConstraintLayout) ViewFinder.findChildViewById(view, 2131231275) != null) {
                                                        missingId = 2131231368;
                                                        if ((TextView) ViewFinder.findChildViewById(view, 2131231368) != null) {
                                                            missingId = 2131231413;
                                                            if ((ImageView) ViewFinder.findChildViewById(view, 2131231413) != null) {
                                                                missingId = 2131231414;
                                                                if ((TextView) ViewFinder.findChildViewById(view, 2131231414) != null) {
                                                                    missingId = 2131231415;
                                                                    if (ViewFinder.findChildViewById(view, 2131231415) != null) {
                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                                                        builder.setView(root);

                                                                        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                                                                        // Support is judged only by getDefaultSensor
                                                                        // returning non-null for each type; no sensor
                                                                        // listener is registered here.
                                                                        boolean accelerometerSupported = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
                                                                        boolean magnetometerSupported = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;

                                                                        accelerometerText.setText(accelerometerSupported ? R.string.sensor_supported : R.string.sensor_not_supported);
                                                                        magnetometerText.setText(magnetometerSupported ? R.string.sensor_supported : R.string.sensor_not_supported);
                                                                        accelerometerText.setTextColor(getColor(accelerometerSupported ? R.color.sensor_supported : R.color.sensor_missing));
                                                                        magnetometerText.setTextColor(getColor(magnetometerSupported ? R.color.sensor_supported : R.color.sensor_missing));

                                                                        AlertDialog sensorStatusDialog = builder.create();
                                                                        // Close dismisses the dialog through
                                                                        // DialogDismissListener; the action button's
                                                                        // SensorStatusClickListener is given the dialog as
                                                                        // well.
                                                                        closeButton.setOnClickListener(new DialogDismissListener(sensorStatusDialog, 0));
                                                                        actionButton.setOnClickListener(new SensorStatusClickListener(this, sensorStatusDialog));
                                                                        sensorStatusDialog.show();
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onSmoothedValue(float heading, boolean canUpdateCamera) {
        compassState.heading = heading;
        // The raw heading is kept in compassState. The displayed value adds the declination offset
        // in true-north mode and is wrapped into 0..360. Example: heading 350 with offset 15 gives
        // (365 + 360) % 360 = 5. Adding 360 first keeps Java's sign-keeping % from returning a
        // negative value for inputs down to -360.
        float displayed = ((compassState.useTrueNorth ? heading + compassState.declinationOffset : heading) + 360.0F) % 360.0F;

        viewBinding.headingText.setText(FormatHelper.formatHeading(this, displayed, compassState.localized));
        viewBinding.compassView.setRotationDegrees(displayed);

        if (compassState.qiblaBearing != null) {
            float qibla = compassState.qiblaBearing;
            float currentHeading = compassState.heading;
            // The arrow angle is the qibla bearing minus the displayed heading, shifted into
            // -180..180 so the arrow turns the short way. Example: bearing 10 with displayed 350
            // gives (10 - 350 + 540) % 360 - 180 = 20. Bearing 350 with displayed 10 gives (340 +
            // 540) % 360 - 180 = -20.
            float arrowRotation = (qibla - ((compassState.useTrueNorth ? currentHeading + compassState.declinationOffset : currentHeading) + 360.0F) % 360.0F + 540.0F) % 360.0F - 180.0F;
            viewBinding.qiblaArrow.setRotation(arrowRotation);
        }

        // Until sensorsReady is true, only the text, dial and arrow update; visibility, haptics
        // and the camera stay as they are.
        if (!compassState.sensorsReady) return;

        // The camera button needs an opened camera, the camera-service preference and
        // canUpdateCamera. Showing the preview additionally needs camera permission and the camera
        // preference. An open shared dialog suppresses both.
        boolean cameraAvailable = cameraHelper.camera != null && PrefsHelper.isCameraServiceEnabled(this);
        boolean cameraEnabled = CameraHelper.hasCameraPermission(this) && PrefsHelper.isCameraEnabled(this);
        boolean dialogShowing = dialog != null && dialog.isShowing();
        boolean shouldShowCameraButton = !dialogShowing && canUpdateCamera && cameraAvailable;
        boolean shouldShowCamera = !dialogShowing && canUpdateCamera && cameraAvailable && cameraEnabled;
        // The qibla arrow appears only over the camera preview, and only when a bearing exists.
        boolean shouldShowQibla = shouldShowCamera && PrefsHelper.isQiblaEnabled(this) && compassState.qiblaBearing != null;

        // onStart sets skipAnimation, so the first update after a start applies the end states at
        // once instead of fading from the alpha 0 that onStart left. It is cleared here so every
        // later update animates.
        if (compassState.skipAnimation) {
            compassState.skipAnimation = false;
            setVisibilityInstant(View.INVISIBLE, viewBinding.compassContainer, !shouldShowCamera);
            setVisibilityInstant(View.GONE, viewBinding.cameraShade, !shouldShowCamera);
            setVisibilityInstant(View.INVISIBLE, viewBinding.previewView, shouldShowCamera);
            setVisibilityInstant(View.GONE, viewBinding.cameraOverlay, shouldShowCamera);
            setVisibilityInstant(View.GONE, viewBinding.cameraButton, shouldShowCameraButton);
            setVisibilityInstant(View.GONE, viewBinding.qiblaArrow, shouldShowQibla);
        } else {
            // The compass-side views and the camera-side views always get opposite targets. Calls
            // whose target has not changed return early inside animateViewVisibility, so this
            // costs little on every update.
            animateViewVisibility(View.INVISIBLE, viewBinding.compassContainer, !shouldShowCamera);
            animateViewVisibility(View.VISIBLE, viewBinding.cameraShade, !shouldShowCamera);
            animateViewVisibility(View.INVISIBLE, viewBinding.previewView, shouldShowCamera);
            animateViewVisibility(View.GONE, viewBinding.cameraOverlay, shouldShowCamera);
            animateViewVisibility(View.GONE, viewBinding.cameraButton, shouldShowCameraButton);
            animateViewVisibility(View.GONE, viewBinding.qiblaArrow, shouldShowQibla);
        }

        if (!shouldShowCamera) {
            // Haptic tick whenever the heading settles onto a 30 degree mark.
            HapticFeedback haptics = hapticFeedback;
            // NaN or infinite headings are ignored, and no ticks fire while the camera preview is
            // shown.
            if (haptics.enabled && !Float.isNaN(displayed) && !Float.isInfinite(displayed)) {
                // angle is the displayed heading forced into 0..360, because Java's % can return a
                // negative value; the next step corrects that case.
                float angle = displayed % 360.0F;
                if (angle < 0.0F) {
                    angle += 360.0F;
                }
                // The first reading after a reset only seeds lastAngle; ticks start with the
                // second reading.
                if (Float.isNaN(haptics.lastAngle)) {
                    haptics.lastAngle = angle;
                } else {
                    // lastAngle holds an unwrapped angle that can leave 0..360, so it is
                    // normalized before the shortest signed difference is taken and the difference
                    // is then added to the unwrapped value. Example: previous 359 and new 1 give
                    // delta -358, corrected to 2, so the unwrapped angle becomes 361 rather than
                    // jumping back to 1.
                    float previous = haptics.lastAngle;
                    float previousNormalized = previous % 360.0F;
                    float delta = angle - (previousNormalized < 0.0F ? previousNormalized + 360.0F : previousNormalized);
                    // Together with the < -180 case below, this keeps delta within -180..180.
                    // Example: previous 1 and new 359 give 358, turned into -2, so the unwrapped
                    // angle becomes -1.
                    if (delta > 180.0F) {
                        delta -= 360.0F;
                    }
                    float unwrapped = previous + (delta < -180.0F ? delta + 360.0F : delta);
                    long now = SystemClock.uptimeMillis();
                    // Moving more than 3 degrees away from the last detent re-arms it, so wobbling
                    // around one mark does not tick again and again.
                    if (!haptics.movedSinceDetent && !Float.isNaN(haptics.lastDetent) && Math.abs(unwrapped - haptics.lastDetent) > 3.0F) {
                        haptics.movedSinceDetent = true;
                    }
                    // detent is the multiple of 30 nearest to the unwrapped angle, and being
                    // within 1.5 degrees of it counts as on the mark. Example: 361 rounds to 360
                    // and lies 1 away, so it is near; 362 lies 2 away, so it is not.
                    float detent = Math.round(unwrapped / 30.0F) * 30.0F;
                    boolean nearDetent = Math.abs(unwrapped - detent) <= 1.5F;
                    boolean inDetent = haptics.inDetent;
                    // A tick fires only when entering a mark zone. If it is the same mark as last
                    // time, compared by index (360 gives 12, 0 gives 0, so they differ),
                    // movedSinceDetent must also be true.
                    if (!inDetent && nearDetent) {
                        boolean canVibrate = !Float.isNaN(haptics.lastDetent) && Math.round(detent / 30.0F) == Math.round(haptics.lastDetent / 30.0F) ? haptics.movedSinceDetent
                                : true;
                        // Ticks are also kept at least 80 ms apart, measured in uptime.
                        if (now - haptics.lastVibrationTime >= 80L && canVibrate) {
                            Vibrator vibrator = haptics.vibrator;
                            if (vibrator != null && vibrator.hasVibrator()) {
                                // The vibration style depends on the API level: a helper effect on
                                // 29 and up, a compat tick effect on 26 and up, and a 30 ms pulse
                                // below that.
                                int sdkInt = Build.VERSION.SDK_INT;
                                if (sdkInt >= Build.VERSION_CODES.Q) {
                                    vibrator.vibrate(WindowHelper.createClickEffect());
                                } else if (sdkInt >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(VibrationCompat.createTickEffect());
                                } else {
                                    vibrator.vibrate(30L);
                                }
                            }
                            // The detent state is updated even when there is no vibrator, so the
                            // detent logic behaves the same on every device.
                            haptics.lastDetent = detent;
                            haptics.lastVibrationTime = now;
                            haptics.inDetent = true;
                            haptics.movedSinceDetent = false;
                        }
                    } else if (inDetent && !nearDetent) {
                        // Leaving the 1.5 degree zone allows the next entry into a zone to tick.
                        haptics.inDetent = false;
                    }
                    // Stored unwrapped, so the next difference is measured on the same continuous
                    // scale.
                    haptics.lastAngle = unwrapped;
                }
            }
        }

        // The camera icon follows permission and preference even when the preview itself cannot be
        // shown.
        viewBinding.cameraButton.setImageResource(CameraHelper.hasCameraPermission(this) && PrefsHelper.isCameraEnabled(this) ? R.drawable.ic_camera_on : R.drawable.ic_camera_off);
        // updatePreview is told whether the preview should run right now; onPause calls it with
        // false.
        cameraHelper.updatePreview(this, shouldShowCamera);
    }

    /**
     * Fills coordinates and accuracy in the location dialog. It does nothing until that dialog has
     * been built. Accuracy is formatted with the stored unit system, and coordinates follow
     * compassState.localized.
     */
    public final void updateLocationText(Location location) {
        if (locationViews == null) return;

        String coordinates = FormatHelper.formatCoordinates(
                this,
                location.getLongitude(),
                location.getLatitude(),
                compassState.localized);
        String accuracy = FormatHelper.formatAccuracy(
                this,
                PrefsHelper.getUnitSystem(this),
                location.getAccuracy(),
                true);

        ((TextView) locationViews.coordinatesText).setText(coordinates);
        ((TextView) locationViews.accuracyText).setText(accuracy);
    }

    @Override
    public final void onTiltChanged(float pitch, float roll) {
        LevelView levelView = viewBinding.levelView;
        if (pitch > 75.0F) {
            pitch = 75.0F;
        } else if (pitch < -75.0F) {
            pitch = -75.0F;
        }
        levelView.tiltX = pitch;
        if (roll > 75.0F) {
            roll = 75.0F;
        } else if (roll < -75.0F) {
            roll = -75.0F;
        }
        levelView.tiltY = roll;
        levelView.invalidate();
    }

    @Override
    public final void updateMagnetismUi() {
        viewBinding.accuracyBarStart.setVisibility(View.VISIBLE);
        viewBinding.accuracyBarEnd.setVisibility(View.VISIBLE);
        viewBinding.accuracyLowIcon.setVisibility(View.INVISIBLE);

        // Unreliable and low accuracy share the low look: bars hidden and the low-accuracy icon
        // shown. Medium and every other value keep the bars and only change their tint and the
        // dialog text.
        switch (compassState.magneticAccuracy) {
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                viewBinding.accuracyBarStart.setVisibility(View.INVISIBLE);
                viewBinding.accuracyBarEnd.setVisibility(View.INVISIBLE);
                viewBinding.accuracyLowIcon.setVisibility(View.VISIBLE);

                viewBinding.accuracyBarStart.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF453A")));
                viewBinding.accuracyBarEnd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF453A")));
                if (alertBinding != null) {
                    ((TextView) alertBinding.accuracyText).setText(R.string.accuracy_status_low);
                    ((TextView) alertBinding.accuracyText).setTextColor(Color.parseColor("#FF453A"));
                }
                break;

            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                viewBinding.accuracyBarStart.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFB340")));
                viewBinding.accuracyBarEnd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFB340")));
                if (alertBinding != null) {
                    ((TextView) alertBinding.accuracyText).setText(R.string.accuracy_status_medium);
                    ((TextView) alertBinding.accuracyText).setTextColor(Color.parseColor("#FFB340"));
                }
                break;

            default:
                viewBinding.accuracyBarStart.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F5F5F5")));
                viewBinding.accuracyBarEnd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F5F5F5")));
                if (alertBinding != null) {
                    ((TextView) alertBinding.accuracyText).setText(R.string.accuracy_status_high);
                    ((TextView) alertBinding.accuracyText).setTextColor(Color.parseColor("#F5F5F5"));
                }
                break;
        }

        // A field strength outside 15..75 µT counts as a warning. Example: 80 or 10 warn, while 15
        // and 75 do not. A warning overrides the accuracy display below by hiding both bars and
        // the low-accuracy icon.
        boolean warningVisible = compassState.fieldStrength > 75 || compassState.fieldStrength < 15;
        // The label is the integer value followed by a space and the micro-tesla unit, e.g. "48
        // µT".
        String fieldStrengthLabel = compassState.fieldStrength + " \u00b5T";

        viewBinding.fieldStrengthText.setText(fieldStrengthLabel);
        viewBinding.fieldStrengthText.setTextColor(Color.parseColor(warningVisible ? "#FF453A" : "#F5F5F5"));
        viewBinding.fieldWarningIcon.setVisibility(warningVisible ? View.VISIBLE : View.INVISIBLE);

        if (warningVisible) {
            viewBinding.accuracyBarStart.setVisibility(View.INVISIBLE);
            viewBinding.accuracyBarEnd.setVisibility(View.INVISIBLE);
            viewBinding.accuracyLowIcon.setVisibility(View.INVISIBLE);
        }

        // Relayout of the magnetic row picks up the visibility changes made above.
        viewBinding.magneticLevelLayout.requestLayout();

        if (alertBinding != null) {
            alertBinding.warningIcon.setVisibility(warningVisible ? View.VISIBLE : View.GONE);
            ((TextView) alertBinding.strengthText).setText(fieldStrengthLabel);
            ((TextView) alertBinding.strengthText).setTextColor(Color.parseColor(warningVisible ? "#FF453A" : "#F5F5F5"));
        }

        // Queued again after 333 ms; onStart sends the same message without delay and onStop
        // removes pending ones.
        uiHandler.sendEmptyMessageDelayed(2, 333L);
    }

    @Override
    public final void onResumeAds() {
        // Re-enters the ad sequence; the guards in requestConsentAndAds keep finished steps from
        // repeating.
        requestConsentAndAds();
    }

    @Override
    public final void onFieldStrengthChanged(int fieldStrength) {
        // Only stores the value; it is shown the next time updateMagnetismUi runs.
        compassState.fieldStrength = fieldStrength;
    }

    @Override
    public final void onProvidersChanged() {
        if (MainRepository.hasLocationPermission(this)) {
            if (MainRepository.isLocationEnabled(this)) {
                locationHelper.startUpdates(this);
            } else {
                locationHelper.stopUpdates();
            }
        } else {
            locationHelper.stopUpdates();
        }

        boolean needsReset = !MainRepository.hasLocationPermission(this) || !MainRepository.isLocationEnabled(this);

        if (needsReset) {
            CompassView compassView = viewBinding.compassView;
            // The dial is only redrawn when it actually held a bearing.
            if (compassView.qiblaBearing != null) {
                compassView.qiblaBearing = null;
                compassView.invalidate();
            }
            compassState.qiblaBearing = null;
        }

        boolean showQibla = orientationTracker.hasSensors() && needsReset && PrefsHelper.isQiblaEnabled(this);
        viewBinding.qiblaButton.setVisibility(showQibla ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only the magnetic sensor's accuracy is kept; updateMagnetismUi reads it later.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            compassState.magneticAccuracy = accuracy;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add_location) {
            if (locationHelper.listening) {
                if (!MainRepository.isLocationEnabled(this)) {
                    locationHelper.enablePromptShown = false;
                    locationHelper.promptEnableLocation(this);
                    return;
                }

                // Updates are running and location is on, so the dialog can show current data.
                showLocationDialog();
                return;
            }

            // Not listening yet: the permission request comes first, and its result arrives in
            // onRequestPermissionsResult.
            if (!MainRepository.hasLocationPermission(this)) {
                MainRepository.requestPermission(this);
                return;
            }

            locationHelper.startUpdates(this);
            if (!MainRepository.isLocationEnabled(this)) {
                locationHelper.enablePromptShown = false;
                locationHelper.promptEnableLocation(this);
                return;
            }

            showLocationDialog();

        } else if (view.getId() == R.id.btn_locationInfo) {
            // Without sensors, the sensor check dialog opens instead of the magnetic dialog.
            if (!orientationTracker.hasSensors()) {
                showSensorCheckDialog();
                return;
            }
            // Once set, alertBinding lets updateMagnetismUi write accuracy and strength into this
            // dialog's views.
            alertBinding = MagneticDialogBinding.inflate(getLayoutInflater());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(alertBinding.root);

            // Glide loads the calibration drawable into the dialog image through a request manager
            // tied to this activity's lifecycle.
            com.bumptech.glide.Glide.get(this).getRequestManagerRetriever().get(this).asDrawable().load(R.drawable.ic_calibration).into(
                    (ImageView) this.alertBinding.image);

            dialog = builder.create();
            alertBinding.closeButton.setOnClickListener(new DialogClickListener(this, 3));
            dialog.show();

        } else if (view.getId() == R.id.btn_map) {
            if (locationHelper.listening) {
                if (!MainRepository.isLocationEnabled(this)) {
                    locationHelper.enablePromptShown = false;
                    locationHelper.promptEnableLocation(this);
                    return;
                }
                // Coordinates are added only when a location is known; otherwise the map screen
                // gets no extras.
                Intent intent = new Intent(getApplicationContext(), Map.class);
                Location location =
                        compassState.location;
                if (location != null) {
                    intent.putExtra("latitude", location.getLatitude());
                    intent.putExtra("longitude", compassState.location.getLongitude());
                }
                // Premium status chooses the launcher, and with it the MainCallbacks index that
                // handles the result.
                if (PrefsHelper.getPremiumStatus(this) != 1) {
                    locationLauncher.launch(intent, null);
                    return;
                }
                mapLauncher.launch(intent, null);
                return;
            }

            if (!MainRepository.hasLocationPermission(this)) {
                MainRepository.requestPermission(this);
                return;
            }

            locationHelper.startUpdates(this);
            if (!MainRepository.isLocationEnabled(this)) {
                locationHelper.enablePromptShown = false;
                locationHelper.promptEnableLocation(this);
                return;
            }
            // Updates were only just started on this path, so no location extras are sent.
            if (PrefsHelper.getPremiumStatus(this) != 1) {
                locationLauncher.launch(new Intent(getApplicationContext(), Map.class), null);
                return;
            }
            mapLauncher.launch(new Intent(getApplicationContext(), Map.class), null);

        } else if (view.getId() == R.id.btn_setting) {
            // The settings screen gets the same optional coordinates and the same launcher choice
            // as the map.
            Intent intent = new Intent(getApplicationContext(), Setting.class);
            Location location =
                    compassState.location;
            if (location != null) {
                intent.putExtra("latitude", location.getLatitude());
                intent.putExtra("longitude", compassState.location.getLongitude());
            }
            if (PrefsHelper.getPremiumStatus(this) != 1) {
                locationLauncher.launch(intent, null);
                return;
            }
            mapLauncher.launch(intent, null);

        } else if (view.getId() == R.id.btn_sensor_check) {
            showSensorCheckDialog();

        } else if (view.getId() == R.id.btn_rotation) {
            // Works only once a declination has been stored. It flips useTrueNorth with XOR (1 ^ 1
            // = 0, 0 ^ 1 = 1), then takes the mode from PrefsHelper.isUseTrueNorth and applies it
            // to state, dial, icon and a toast.
            if (!PrefsHelper.hasTrueNorthDeclination(this)) return;
            int currentTrueNorth = PrefsHelper.isUseTrueNorth(this) ? 1 : 0;
            SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
            editor.putInt("useTrueNorth", currentTrueNorth ^ 1);
            editor.apply();

            boolean usingTrueNorth = PrefsHelper.isUseTrueNorth(this);
            compassState.useTrueNorth = usingTrueNorth;
            viewBinding.compassView.setTrueNorthMode(usingTrueNorth);
            viewBinding.trueNorthButton.setImageResource(usingTrueNorth ? R.drawable.ic_true_north : R.drawable.ic_magnetic_north);

            String message = getResources().getString(usingTrueNorth ? R.string.true_north : R.string.magnetic_north);
            if (toast != null) toast.cancel();
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
            maybeAskForRating();

            // The qibla bearing is recomputed for the new mode only when location is available and
            // the last fix is at most a day old by elapsedRealtime. Example: a fix 25 hours old
            // counts as outdated, and the previous bearing is left in place.
            boolean locationAvailable = MainRepository.hasLocationPermission(this) && MainRepository.isLocationEnabled(this);
            boolean isCachedLocationOutdated = locationHelper.lastFixTime == null || SystemClock.elapsedRealtime() - locationHelper.lastFixTime > DateUtils.DAY_IN_MILLIS;
            Location location = compassState.location;
            if (location != null && !isCachedLocationOutdated && locationAvailable) {
                Float bearing = QiblaCalculator.calculateBearing(location, usingTrueNorth, PrefsHelper.getTrueNorthDeclination(this));
                compassState.qiblaBearing = bearing;
                viewBinding.compassView.setQiblaBearing(bearing);
            }

        } else if (view.getId() == R.id.btn_qibla) {
            // This button opens nothing itself. Once updates are listening, it only prompts when
            // location is off.
            if (locationHelper.listening) {
                if (!MainRepository.isLocationEnabled(this)) {
                    locationHelper.enablePromptShown = false;
                    locationHelper.promptEnableLocation(this);
                }
                return;
            }

            if (!MainRepository.hasLocationPermission(this)) {
                MainRepository.requestPermission(this);
                return;
            }

            locationHelper.startUpdates(this);
            if (!MainRepository.isLocationEnabled(this)) {
                locationHelper.enablePromptShown = false;
                locationHelper.promptEnableLocation(this);
            }

        } else if (view.getId() == R.id.btn_copy_location) {
            Location location =
                    compassState.location;
            // Nothing is copied while no location is known.
            if (location == null) return;
            String coordinates = FormatHelper.formatCoordinates(this, location.getLongitude(), compassState.location.getLatitude(), compassState.localized);

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null && coordinates != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.coordinates), coordinates));
                // The toast appears only up to API 32; from API 33 the system shows its own
                // confirmation when content is copied.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
                    Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
            }
            maybeAskForRating();

        } else if (view.getId() == R.id.btn_camera) {
            // Ignored until a camera has been obtained. Without permission, it asks with request
            // code 4, handled in onRequestPermissionsResult. With permission, it only toggles the
            // camera preference, which onSmoothedValue reads through PrefsHelper on the next
            // heading update.
            if (cameraHelper.camera == null) {
                return;
            }
            if (!CameraHelper.hasCameraPermission(this)) {
                ActivityCompat.requestPermissions(this, new String[] {"android.permission.CAMERA"}, 4);
                return;
            }
            boolean enableCamera = !PrefsHelper.isCameraEnabled(this);
            SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
            editor.putInt("camera", enableCamera ? 1 : 0);
            editor.apply();

        } else if (view.getId() == R.id.btn_flashlight) {
            // Toggles the torch only when the camera reports a flash, and the icon follows the
            // resulting torchOn. A rating prompt is considered only after the torch has been
            // turned off.
            CameraHelper helper = cameraHelper;
            boolean flashAvailable = helper.hasFlash;
            if (!flashAvailable) return;

            boolean torchOn = false;
            if (flashAvailable) {
                helper.torchOn ^= true;
                helper.applyTorch(this);
                torchOn = helper.torchOn;
            }
            viewBinding.flashlightButton.setImageResource(torchOn ? R.drawable.ic_flashlight_on : R.drawable.ic_flashlight_off);

            if (!torchOn)
                maybeAskForRating();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate, as the splash screen API expects.
        SplashScreen.installSplashScreen(this);
        EdgeToEdgeHelper.apply(this);
        configureSystemBars();

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId follows each lookup, so the exception names the first absent view.
        int missingId = 2131230780;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131230780);
        if (contentLayout != null) {
            missingId = 2131230800;
            FrameLayout adContainer = (FrameLayout) ViewFinder.findChildViewById(view, 2131230800);
            if (adContainer != null) {
                missingId = 2131230819;
                View cameraOverlay = ViewFinder.findChildViewById(view, 2131230819);
                if (cameraOverlay != null) {
                    missingId = 2131230820;
                    ImageView qiblaArrow = (ImageView) ViewFinder.findChildViewById(view, 2131230820);
                    if (qiblaArrow != null) {
                        missingId = 2131230864;
                        ImageView cameraButton = (ImageView) ViewFinder.findChildViewById(view, 2131230864);
                        if (cameraButton != null) {
                            missingId = 2131230890;
                            CompassView compassView = (CompassView) ViewFinder.findChildViewById(view, 2131230890);
                            if (compassView != null) {
                                missingId = 2131230891;
                                ConstraintLayout compassContainer = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131230891);
                                if (compassContainer != null) {
                                    missingId = 2131230902;
                                    if ((ConstraintLayout) ViewFinder.findChildViewById(view, 2131230902) != null) {
                                        missingId = 2131230906;
                                        TextView coordinatesText = (TextView) ViewFinder.findChildViewById(view, 2131230906);
                                        if (coordinatesText != null) {
                                            missingId = 2131230960;
                                            TextView altitudeText = (TextView) ViewFinder.findChildViewById(view, 2131230960);
                                            if (altitudeText != null) {
                                                missingId = 2131230965;
                                                if ((Guideline) ViewFinder.findChildViewById(view, 2131230965) != null) {
                                                    missingId = 2131231008;
                                                    ImageView trueNorthButton = (ImageView) ViewFinder.findChildViewById(view, 2131231008);
                                                    if (trueNorthButton != null) {
                                                        missingId = 2131231009;
                                                        TextView headingText = (TextView) ViewFinder.findChildViewById(view, 2131231009);
                                                        if (headingText != null) {
                                                            missingId = 2131231056;
                                                            ImageView flashlightButton = (ImageView) ViewFinder.findChildViewById(view, 2131231056);
                                                            if (flashlightButton != null) {
                                                                missingId = 2131231062;
                                                                ImageView locationButton = (ImageView) ViewFinder.findChildViewById(view, 2131231062);
                                                                if (locationButton != null) {
                                                                    missingId = 2131231063;
                                                                    if ((ConstraintLayout) ViewFinder.findChildViewById(view, 2131231063) != null) {
                                                                        missingId = 2131231066;
                                                                        View accuracyBarStart = ViewFinder.findChildViewById(view, 2131231066);
                                                                        if (accuracyBarStart != null) {
                                                                            missingId = 2131231067;
                                                                            View accuracyBarEnd = ViewFinder.findChildViewById(view, 2131231067);
                                                                            if (accuracyBarEnd != null) {
                                                                                missingId = 2131231068;
                                                                                ImageView fieldWarningIcon = (ImageView) ViewFinder.findChildViewById(view, 2131231068);
                                                                                if (fieldWarningIcon != null) {
                                                                                    missingId = 2131231071;
                                                                                    TextView fieldStrengthText = (TextView) ViewFinder.findChildViewById(view, 2131231071);
                                                                                    if (fieldStrengthText != null) {
                                                                                        missingId = 2131231073;
                                                                                        ConstraintLayout magneticLevelLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131231073);
                                                                                        if (magneticLevelLayout != null) {
                                                                                            missingId = 2131231074;
                                                                                            ImageView accuracyLowIcon = (ImageView) ViewFinder.findChildViewById(view, 2131231074);
                                                                                            if (accuracyLowIcon != null) {
                                                                                                missingId = 2131231078;
                                                                                                ConstraintLayout insetsContainer = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131231078);
                                                                                                if (insetsContainer != null) {
                                                                                                missingId = 2131231081;
                                                                                                ImageView mapButton = (ImageView) ViewFinder.findChildViewById(view, 2131231081);
                                                                                                if (mapButton != null) {
                                                                                                missingId = 2131231214;
                                                                                                ImageView statusIcon = (ImageView) ViewFinder.findChildViewById(view, 2131231214);
                                                                                                if (statusIcon != null) {
                                                                                                missingId = 2131231225;
                                                                                                ImageView qiblaButton = (ImageView) ViewFinder.findChildViewById(view, 2131231225);
                                                                                                if (qiblaButton != null) {
                                                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                                                missingId = 2131231276;
                                                                                                ImageView settingButton = (ImageView) ViewFinder.findChildViewById(view, 2131231276);
                                                                                                if (settingButton != null) {
                                                                                                missingId = 2131231287;
                                                                                                LevelView levelView = (LevelView) ViewFinder.findChildViewById(view, 2131231287);
                                                                                                if (levelView != null) {
                                                                                                missingId = 2131231312;
                                                                                                if ((Guideline) ViewFinder.findChildViewById(view, 2131231312) != null) {
                                                                                                missingId = 2131231392;
                                                                                                if ((ImageView) ViewFinder.findChildViewById(view, 2131231392) != null) {
                                                                                                missingId = 2131231393;
                                                                                                if ((TextView) ViewFinder.findChildViewById(view, 2131231393) != null) {
                                                                                                missingId = 2131231394;
                                                                                                if ((TextView) ViewFinder.findChildViewById(view, 2131231394) != null) {
                                                                                                missingId = 2131231395;
                                                                                                ConstraintLayout sensorCheckLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131231395);
                                                                                                if (sensorCheckLayout != null) {
                                                                                                missingId = 2131231401;
                                                                                                PreviewView previewView = (PreviewView) ViewFinder.findChildViewById(view, 2131231401);
                                                                                                if (previewView != null) {
                                                                                                missingId = 2131231402;
                                                                                                View cameraShade = ViewFinder.findChildViewById(view, 2131231402);
                                                                                                if (cameraShade != null) {
                                                                                                // Reached only when every required view was found;
                                                                                                // views that were only checked are not passed on.
                                                                                                viewBinding = new ViewBinding(root, contentLayout, adContainer, cameraOverlay,
                                                                                                        qiblaArrow, cameraButton, compassView, compassContainer, coordinatesText,
                                                                                                        altitudeText, trueNorthButton, headingText, flashlightButton, locationButton,
                                                                                                        accuracyBarStart, accuracyBarEnd, fieldWarningIcon, fieldStrengthText, magneticLevelLayout,
                                                                                                        accuracyLowIcon, insetsContainer, mapButton, statusIcon, qiblaButton,
                                                                                                        settingButton, levelView, sensorCheckLayout, previewView, cameraShade);
                                                                                                // Click listeners are set after setContentView, and
                                                                                                // they all route into onClick, which dispatches by
                                                                                                // view ID.
                                                                                                setContentView(root);
                                                                                                viewBinding.magneticLevelLayout.setOnClickListener(this);
                                                                                                viewBinding.settingButton.setOnClickListener(this);
                                                                                                viewBinding.locationButton.setOnClickListener(this);
                                                                                                viewBinding.mapButton.setOnClickListener(this);
                                                                                                viewBinding.qiblaButton.setOnClickListener(this);

                                                                                                viewBinding.cameraButton.setOnClickListener(this);
                                                                                                viewBinding.trueNorthButton.setOnClickListener(this);
                                                                                                viewBinding.flashlightButton.setOnClickListener(this);
                                                                                                viewBinding.sensorCheckLayout.setOnClickListener(this);

                                                                                                // Posted, so MainActivityTask 4 runs on the UI
                                                                                                // thread after the heading text is attached.
                                                                                                viewBinding.headingText.post(new MainActivityTask(this, 4));

                                                                                                // The short-edges cutout mode exists from API 28.
                                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                                                                    DisplayCutoutHelper.useShortEdges(getWindow().getAttributes());
                                                                                                }

                                                                                                ViewCompat.setOnApplyWindowInsetsListener(viewBinding.insetsContainer, new MainCallbacks(this, 6));

                                                                                                billingManager = new PageStore(this);
                                                                                                uiHandler = new UiHandler(this);
                                                                                                cameraHelper = new CameraHelper(viewBinding.previewView);
                                                                                                orientationTracker = new OrientationTracker(this);
                                                                                                locationHelper = new MainRepository(this);
                                                                                                hapticFeedback = new HapticFeedback(this);

                                                                                                // Every state field is set explicitly.
                                                                                                // magneticAccuracy starts at HIGH, so
                                                                                                // updateMagnetismUi shows the normal tint until a
                                                                                                // real accuracy arrives. address starts empty, which
                                                                                                // showLocationDialog treats as having no address.
                                                                                                AppState state = new AppState();
                                                                                                state.timestamp = 0L;
                                                                                                state.ready = false;
                                                                                                state.locationData = null;
                                                                                                state.location = null;
                                                                                                state.altitude = null;
                                                                                                state.address = "";
                                                                                                state.localized = true;
                                                                                                state.fieldStrength = 0;
                                                                                                state.magneticAccuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
                                                                                                state.heading = 0.0F;
                                                                                                state.qiblaBearing = null;
                                                                                                state.useTrueNorth = false;
                                                                                                state.declinationOffset = 0.0F;
                                                                                                state.sensorsReady = false;
                                                                                                state.adsInitialized = false;
                                                                                                state.permissionRequestPending = false;
                                                                                                state.consentRequested = false;
                                                                                                state.reviewRequested = false;
                                                                                                state.firstLaunch = false;
                                                                                                state.skipAnimation = false;
                                                                                                compassState = state;

                                                                                                // The tracker is aligned with the current rotation
                                                                                                // before it starts. The alignment is reset only when
                                                                                                // the rotation differs, the same rule
                                                                                                // onDisplayChanged follows.
                                                                                                OrientationTracker tracker = orientationTracker;
                                                                                                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                                                                                                if (tracker.displayRotation != rotation) {
                                                                                                    tracker.displayRotation = rotation;
                                                                                                    tracker.resetAzimuthAlignment();
                                                                                                }
                                                                                                // Listener fields are assigned only after
                                                                                                // compassState exists, because the callbacks in this
                                                                                                // activity read and write it.
                                                                                                orientationTracker.listener = this;
                                                                                                locationHelper.host = this;
                                                                                                PageStore store = billingManager;
                                                                                                store.listener = this;
                                                                                                // The store is started only after its listener has
                                                                                                // been set.
                                                                                                store.start();
                                                                                                DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
                                                                                                // Display events are delivered on the main looper;
                                                                                                // the listener is unregistered in onDestroy.
                                                                                                displayManager.registerDisplayListener(this, new Handler(Looper.getMainLooper()));

                                                                                                // A stored -1 is replaced once. US and GB format
                                                                                                // locales get unit system 1, and all others get 0.
                                                                                                if (PrefsHelper.getUnitSystem(this) == -1) {
                                                                                                    String countryCode = Locale.getDefault(Locale.Category.FORMAT).getCountry();
                                                                                                    boolean useImperial = "US".equalsIgnoreCase(countryCode) || "GB".equalsIgnoreCase(countryCode);
                                                                                                    PrefsHelper.setUnitSystem(this, useImperial ? 1 : 0);
                                                                                                }

                                                                                                // Without sensors, the dial is marked unsupported,
                                                                                                // the heading shows placeholder dashes and the
                                                                                                // sensor check row appears. With sensors, the
                                                                                                // container and preview start INVISIBLE; onStart
                                                                                                // then sets them VISIBLE at alpha 0, and the first
                                                                                                // heading update reveals them.
                                                                                                if (!orientationTracker.hasSensors()) {
                                                                                                    viewBinding.accuracyBarStart.setVisibility(View.INVISIBLE);
                                                                                                    viewBinding.accuracyBarEnd.setVisibility(View.INVISIBLE);
                                                                                                    viewBinding.accuracyLowIcon.setVisibility(View.VISIBLE);
                                                                                                    viewBinding.headingText.setText("\u2013\u2013\u00b0 \u2013");
                                                                                                    viewBinding.statusIcon.setVisibility(View.GONE);

                                                                                                    viewBinding.sensorCheckLayout.setVisibility(View.VISIBLE);
                                                                                                    viewBinding.compassView.setUnsupported(true);
                                                                                                } else {
                                                                                                    viewBinding.compassContainer.setVisibility(View.INVISIBLE);
                                                                                                    viewBinding.previewView.setVisibility(View.INVISIBLE);
                                                                                                }

                                                                                                // The camera provider is fetched asynchronously.
                                                                                                // When the future completes, IndexedRunnable 17 runs
                                                                                                // on the main executor with the future and
                                                                                                // MainCallbacks 9.
                                                                                                MainCallbacks cameraCallback = new MainCallbacks(this, 9);
                                                                                                ListenableFuture providerFuture = CameraProviderHelper.getInstance(this);
                                                                                                providerFuture.addListener(new IndexedRunnable(17, providerFuture, cameraCallback), ContextCompat.getMainExecutor(this));
                                                                                                // Without camera permission, the camera preference
                                                                                                // is forced off, so a revoked permission does not
                                                                                                // leave the preview switched on.
                                                                                                if (!CameraHelper.hasCameraPermission(this)) {
                                                                                                    SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
                                                                                                    editor.putInt("camera", 0);
                                                                                                    editor.apply();
                                                                                                }

                                                                                                // Without location permission, true-north mode is
                                                                                                // turned off and the trueNorthDeclination key is
                                                                                                // removed.
                                                                                                if (!MainRepository.hasLocationPermission(this)) {
                                                                                                    PrefsHelper.setUseTrueNorth(this, false);
                                                                                                    SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
                                                                                                    editor.remove("trueNorthDeclination");
                                                                                                    editor.apply();
                                                                                                }

                                                                                                // Location permission is requested only on a fresh
                                                                                                // start, not after recreation.
                                                                                                // permissionRequestPending holds off the rating
                                                                                                // prompt until the code 2 result clears it.
                                                                                                if (savedInstanceState == null && !MainRepository.hasLocationPermission(this)) {
                                                                                                    compassState.permissionRequestPending = true;
                                                                                                    ActivityCompat.requestPermissions(this,
                                                                                                            new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                                                                                                                    "android.permission.ACCESS_FINE_LOCATION"},
                                                                                                            2);
                                                                                                }

                                                                                                // firstLaunch survives recreation through the saved
                                                                                                // bundle. On a fresh start, the isFirstLaunch
                                                                                                // preference decides it and is cleared on first
                                                                                                // read, so only the very first run sees true. The
                                                                                                // 3000 ms task is scheduled only on a fresh start.
                                                                                                if (savedInstanceState != null) {
                                                                                                    compassState.firstLaunch = savedInstanceState.getBoolean("FIRST_LAUNCH", false);
                                                                                                } else {
                                                                                                    boolean isFirstLaunch = getSharedPreferences("PREF_FILE", MODE_PRIVATE).getBoolean("isFirstLaunch", true);
                                                                                                    if (isFirstLaunch) {
                                                                                                        getSharedPreferences("PREF_FILE", MODE_PRIVATE).edit().putBoolean("isFirstLaunch", false).apply();
                                                                                                        compassState.firstLaunch = true;
                                                                                                    }

                                                                                                    new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(this, 5), 3000L);
                                                                                                }

                                                                                                // Two more start tasks: index 6 runs after 100 ms on
                                                                                                // the decor view, and index 0 runs once the root is
                                                                                                // attached.
                                                                                                getWindow().getDecorView().postDelayed(new MainActivityTask(this, 6), 100L);
                                                                                                viewBinding.root.post(new MainActivityTask(this, 0));
                                                                                                return;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of
        // missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Unregisters the display listener registered in onCreate, before the activity is torn
        // down.
        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        displayManager.unregisterDisplayListener(this);

        super.onDestroy();
    }

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (orientationTracker.displayRotation == rotation) return;

        orientationTracker.displayRotation = rotation;
        orientationTracker.resetAzimuthAlignment();
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

    @Override
    public final void onPause() {
        // Clears the keep-screen-on flag and asks the preview to stop; onResume reapplies the flag
        // from preferences.
        super.onPause();
        AsyncUtils.setKeepScreenOn(this, false);
        cameraHelper.updatePreview(this, false);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2) {
            // The first-run request has finished, so the rating prompt may appear again, and
            // updates are started whatever the result was.
            compassState.permissionRequestPending = false;
            locationHelper.startUpdates(this);

            boolean needsReset = !MainRepository.hasLocationPermission(this) || !MainRepository.isLocationEnabled(this);
            viewBinding.qiblaButton.setVisibility(orientationTracker.hasSensors() && needsReset && PrefsHelper.isQiblaEnabled(this) ? View.VISIBLE : View.GONE);
            return;
        }

        if (requestCode == 1) {
            if (MainRepository.hasLocationPermission(this)) {
                locationHelper.startUpdates(this);
                if (!MainRepository.isLocationEnabled(this)) {
                    locationHelper.enablePromptShown = false;
                    locationHelper.promptEnableLocation(this);
                }
            } else {
                // If coarse location is granted but the location permission check still fails, the
                // precise-location dialog (5) is shown. Otherwise a dialog appears only when
                // shouldShowRequestPermissionRationale returns false, which typically follows a
                // choice not to be asked again.
                if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(5);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        showPermissionDialog(1);
                    }
                }
            }

            boolean needsReset = !MainRepository.hasLocationPermission(this) || !MainRepository.isLocationEnabled(this);
            viewBinding.qiblaButton.setVisibility(orientationTracker.hasSensors() && needsReset && PrefsHelper.isQiblaEnabled(this) ? View.VISIBLE : View.GONE);
            return;
        }

        // Granting the camera turns the camera preference on directly. A denial shows the camera
        // dialog under the same rationale rule as location.
        if (requestCode == 4) {
            if (CameraHelper.hasCameraPermission(this)) {
                SharedPreferences.Editor editor = getSharedPreferences("PREF_FILES", MODE_PRIVATE).edit();
                editor.putInt("camera", 1);
                editor.apply();
                return;
            }

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                showPermissionDialog(4);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        configureSystemBars();
        billingManager.refresh();

        boolean isLocalized = PrefsHelper.getDirectionFormat(this) == 1;
        boolean isQiblaEnabled = PrefsHelper.isQiblaEnabled(this);
        boolean isUseTrueNorth = PrefsHelper.isUseTrueNorth(this);
        AsyncUtils.setKeepScreenOn(this, PrefsHelper.isDeviceScreenEnabled(this));

        compassState.localized = isLocalized;
        compassState.useTrueNorth = isUseTrueNorth;
        // Without a stored declination the offset is 0, so the true-north display matches magnetic
        // north.
        compassState.declinationOffset = PrefsHelper.hasTrueNorthDeclination(this) ? PrefsHelper.getTrueNorthDeclination(this) : 0f;

        viewBinding.compassView.setLocalized(isLocalized);
        viewBinding.compassView.setQiblaEnabled(isQiblaEnabled);
        viewBinding.compassView.setTrueNorthMode(isUseTrueNorth);

        boolean locationAvailable = MainRepository.hasLocationPermission(this) && MainRepository.isLocationEnabled(this);
        // Uses the same freshness rule as the true-north toggle: a bearing is recomputed only for
        // a fix from within the last day.
        boolean isCachedLocationOutdated = locationHelper.lastFixTime == null || SystemClock.elapsedRealtime() - locationHelper.lastFixTime > DateUtils.DAY_IN_MILLIS;

        if (locationAvailable && !isCachedLocationOutdated && compassState.location != null) {
            Float bearing = QiblaCalculator.calculateBearing(compassState.location, isUseTrueNorth, PrefsHelper.getTrueNorthDeclination(this));
            compassState.qiblaBearing = bearing;
            viewBinding.compassView.setQiblaBearing(bearing);
        }

        // Reapplied here, so a changed flashlight preference moves the buttons on return.
        updateConstraints(cameraHelper.hasFlash);
        viewBinding.trueNorthButton.setVisibility(orientationTracker.hasSensors() && PrefsHelper.hasTrueNorthDeclination(this) ? View.VISIBLE : View.GONE);
        viewBinding.trueNorthButton.setImageResource(PrefsHelper.isUseTrueNorth(this) ? R.drawable.ic_true_north : R.drawable.ic_magnetic_north);

        // Main-screen coordinates and altitude are reformatted here, so unit and format changes
        // show at once.
        if (compassState.location != null) {
            String coordinates = FormatHelper.formatCoordinates(
                    getApplicationContext(), compassState.location.getLongitude(), compassState.location.getLatitude(), compassState.localized);
            viewBinding.coordinatesText.setText(coordinates);
        }

        if (compassState.altitude != null) {
            String altitude = FormatHelper.formatAltitude(this, PrefsHelper.getUnitSystem(this), compassState.altitude, true);
            viewBinding.altitudeText.setText(altitude);
        }

        HapticFeedback haptics = hapticFeedback;
        boolean hapticEnabled = PrefsHelper.isHapticEnabled(this);
        // Haptic state is reset only when the preference flips. The NaN angles make the next
        // heading only seed lastAngle, and movedSinceDetent set to true lets the first mark
        // reached tick.
        if (haptics.enabled == hapticEnabled) {
            return;
        }
        haptics.enabled = hapticEnabled;
        haptics.lastAngle = Float.NaN;
        haptics.lastDetent = Float.NaN;
        haptics.inDetent = false;
        haptics.movedSinceDetent = true;
        haptics.lastVibrationTime = 0L;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstance) {
        // Only firstLaunch is saved; on recreation, onCreate restores it from here instead of
        // rereading preferences.
        super.onSaveInstanceState(savedInstance);
        savedInstance.putBoolean("FIRST_LAUNCH", compassState.firstLaunch);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Set before any heading can arrive, so the first onSmoothedValue jumps straight to the
        // end states.
        compassState.skipAnimation = true;
        locationHelper.startUpdates(this);
        IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        registerReceiver(locationHelper.providerReceiver, filter);
        boolean locationUnavailable = !MainRepository.hasLocationPermission(this) || !MainRepository.isLocationEnabled(this);
        // The bearing is cleared when location is unavailable, or when the last fix is missing or
        // more than a day old.
        boolean shouldResetUI = locationUnavailable ||
                locationHelper.lastFixTime == null || SystemClock.elapsedRealtime() - locationHelper.lastFixTime > DateUtils.DAY_IN_MILLIS;

        if (shouldResetUI) {
            CompassView compassView = viewBinding.compassView;
            if (compassView.qiblaBearing != null) {
                compassView.qiblaBearing = null;
                compassView.invalidate();
            }
            compassState.qiblaBearing = null;
        }

        if (orientationTracker.hasSensors()) {
            // The qibla button shows only while location is unavailable; its click handler starts
            // the permission or enable flow.
            boolean enableQibla = locationUnavailable && PrefsHelper.isQiblaEnabled(this);
            viewBinding.qiblaButton.setVisibility(enableQibla ? View.VISIBLE : View.GONE);
            // isAMSensorEnabled is read at every start, so a change to it takes effect on the next
            // onStart.
            orientationTracker.start(PrefsHelper.isAMSensorEnabled(this));

            // Sent without delay here; updateMagnetismUi queues it again every 333 ms.
            uiHandler.sendEmptyMessage(2);
            // Running fades are cancelled before the direct alpha and visibility changes below,
            // because a running fade would otherwise keep changing alpha.
            viewBinding.compassContainer.animate().cancel();
            viewBinding.previewView.animate().cancel();
            viewBinding.cameraButton.animate().cancel();
            viewBinding.cameraOverlay.animate().cancel();
            viewBinding.qiblaArrow.animate().cancel();

            viewBinding.compassContainer.setVisibility(View.VISIBLE);
            viewBinding.compassContainer.setAlpha(0f);
            // A null tag makes the next animateViewVisibility call animate whatever its target is.
            viewBinding.compassContainer.setTag(null);
        }

        // The camera-side views are reset even on devices without sensors.
        viewBinding.previewView.setVisibility(View.VISIBLE);
        viewBinding.previewView.setAlpha(0f);
        viewBinding.previewView.setTag(null);

        viewBinding.cameraShade.setVisibility(View.VISIBLE);
        viewBinding.cameraShade.setAlpha(0f);
        viewBinding.cameraShade.setTag(null);

        viewBinding.cameraButton.setVisibility(View.GONE);
        viewBinding.cameraButton.setAlpha(0f);
        viewBinding.cameraButton.setTag(null);

        viewBinding.cameraOverlay.setVisibility(View.GONE);
        viewBinding.cameraOverlay.setAlpha(0f);
        viewBinding.cameraOverlay.setTag(null);

        viewBinding.qiblaArrow.setVisibility(View.GONE);
        viewBinding.qiblaArrow.setAlpha(0f);
        viewBinding.qiblaArrow.setTag(null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        locationHelper.stopUpdates();
        unregisterReceiver(locationHelper.providerReceiver);

        if (orientationTracker.hasSensors()) {
            orientationTracker.stop();
            uiHandler.removeMessages(2);
        }

        CameraHelper helper = cameraHelper;
        // A delayed camera action that is still queued is removed, so it cannot run after the
        // stop.
        DelayedAction pendingAction = helper.pendingAction;
        if (pendingAction != null) {
            helper.handler.removeCallbacks(pendingAction);
            helper.pendingAction = null;
        }
        // getAndSet(false) runs the shutdown only for the call that finds the camera bound.
        // Exceptions during shutdown are swallowed, so the rest of onStop still runs.
        if (helper.bound.getAndSet(false)) {
            try {
                CameraProviderHelper providerHelper = helper.providerHelper;
                if (providerHelper != null) {
                    providerHelper.cameraRepository.shutdown();
                }
            } catch (Exception ignored) {}
            helper.boundCamera = null;
            helper.previewStarted = false;
        }
        // The torch is forced off in the helper and in the icon, so the next start begins with it
        // off.
        helper.setCameraActive(this, false);
        helper.setTorchEnabled(false);
        helper.torchOn = false;
        viewBinding.flashlightButton.setImageResource(R.drawable.ic_flashlight_off);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Regaining focus reapplies the bar settings.
        if (hasFocus) configureSystemBars();
    }

    @Override
    public final void onAddressResolved(String address) {
        // Addresses may arrive off the UI thread, so they are handed to it here.
        runOnUiThread(new IndexedRunnable(13, this, address));
    }

    @Override
    public final void onPoiSelected(PoiResult poi) {
    }

    @Override
    public final void onLocationTimeout() {
        // The timeout shows a message only when location services are off; otherwise it passes
        // silently.
        if (!MainRepository.isLocationEnabled(this))
            Toast.makeText(this, R.string.location_disabled, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLocationUpdate(Location location) {
        // Null locations are dropped. Valid ones are posted to the main thread right away as
        // LocationUpdateTask 1.
        if (location != null) {
            new Handler(Looper.getMainLooper()).post(new LocationUpdateTask(this, location, 1));
        }
    }

    @Override
    public final void showNoSensorToast() {
        String message = getResources().getString(R.string.sensor_not_available);
        // Cancels the previous toast, so repeated calls replace the message instead of stacking
        // toasts.
        if (toast != null) toast.cancel();

        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public final void onLocationFix(Location location) {
        // Fixes are handed to LocationUpdateTask 0 on the main thread one second later.
        new Handler(Looper.getMainLooper()).postDelayed(new LocationUpdateTask(this, location, 0), 1000L);
    }
}
