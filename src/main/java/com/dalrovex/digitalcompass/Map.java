/*
 * Runs a portrait map screen that shows the device's position as a flat marker whose icon and
 * rotation follow the compass, plus live speed, heading, coordinates, accuracy and a calibration
 * banner. onCreate binds the views and makes this activity the listener of the orientation
 * tracker, the page store, the location repository, the map fragment and the display manager.
 * Sensor and location callbacks write into one shared MapState and then call updateMarker, which
 * drives the map and marker through parcel transactions on their delegates. Separately, a handler
 * loop started in onStart calls updateMagnetismUi about every 200 ms to redraw the text and the
 * banner from that same state, until onStop removes the pending message. Map work needs googleMap,
 * which is only set in onMapReady, so earlier calls return early or skip the camera.
 */
package com.dalrovex.digitalcompass;

import app.consent.CameraConsentController;
import app.concurrent.VisibilityEndAction;
import app.consent.PageStore;

import app.ads.render.AdLayoutBinding;
import render.TextRunnable;

import errors.ApiException;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.callbacks.TaskRunner;

import checks.Preconditions;

import activity.DialogDismissListener;
import activity.BackPressCallback;
import activity.OptionCheckListener;
import activity.MapActivityCallback;
import activity.OptionsDialogListener;

import orientation.LocationCallbacks;
import orientation.MagnetismListener;
import orientation.MainRepository;
import orientation.OrientationListener;
import orientation.OrientationTracker;
import orientation.SensorEvents;
import orientation.UiHandler;
import orientation.WindowHelper;

import edgetoedge.EdgeToEdgeHelper;

import systembars.ContrastHelper;

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.internal.ads.am;
import com.google.android.gms.internal.consent_sdk.Y0_2;
import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.maps.OnCameraMoveStartedListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.callback.PoiResult;

import bindings.CompassDialogBinding;

import bindings.PermissionDialogBinding;

import icons.IconFactory;

import descriptors.IconDescriptor;

import app.util.PrefsHelper;

import state.MapState;

import ipc.BaseProxy;

import markers.MarkerDelegate;
import markers.MarkerDelegateProxy;
import markers.ParcelHelper;

import wrappers.ObjectWrapper;
import wrappers.ObjectWrapperStub;

import mapdelegate.MapDelegateProxy;

import mapmarkers.AdvancedMarkerHandle;
import mapmarkers.MarkerHandle;
import mapmarkers.MarkerSpec;

import binding.ViewBinder;
import bindingutil.ViewFinder;

import camera.CameraMove;

import format.FormatHelper;

import app.concurrent.AsyncUtils;

import compat.CompatHelper;

import altitude.AltitudeFetcher;

import tasks.FixTask;

import clicks.ClickListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * One activity acts as the map callback, the magnetism, orientation, sensor and location listener,
 * the click handler for its own buttons and a display listener, so every callback shares the
 * fields below.
 */
public class Map extends AppCompatActivity implements MagnetismListener,
        OnMapReadyCallback, SensorEvents, LocationCallbacks,
        OrientationListener, View.OnClickListener,
        DisplayManager.DisplayListener {

    public static final int DEFAULT_RESULT = 0;

    /**
     * Stays null until updateMarker first runs with both a location and a map; after that the same
     * handle gets new positions, rotations and icons instead of a second marker being added.
     */
    public MarkerHandle locationMarker;
    /**
     * Shared state written by the sensor, location and click callbacks and read by updateMarker,
     * updateMagnetismUi and the copy button; it is created in onCreate before any listener is
     * wired up.
     */
    public MapState state;
    /**
     * Its displayRotation is kept equal to the default display's rotation by onCreate and
     * onDisplayChanged, and its azimuth alignment is reset whenever that value changes.
     */
    public OrientationTracker orientationTracker;
    /**
     * Carries message 2, the refresh tick; onStart sends the first one, updateMagnetismUi re-sends
     * it with a 200 ms delay, and onStop removes it.
     */
    public UiHandler refreshHandler;
    /**
     * Null until onMapReady; updateMarker and the camera code check it first, so location and
     * sensor events before the map exists only update state.
     */
    public Ae googleMap;
    /**
     * The banner state last animated to, compared in updateMagnetismUi so a fade only starts when
     * the wanted state changes rather than on every 200 ms tick.
     */
    public boolean bannerVisible = false;
    /**
     * Created and started in onCreate with this activity as its listener, and refreshed in
     * onResume.
     */
    public PageStore pageStore;
    /**
     * Holds the permission and provider checks, location updates, the provider-change receiver,
     * the time of the last fix and the executor used for fix tasks.
     */
    public MainRepository locationRepository;
    /**
     * Built in onCreate only after every required view has been found, so the later casts of its
     * members can rely on non-null views.
     */
    public AdLayoutBinding binding;
    /**
     * Null until the calibration dialog is first shown; each showing replaces it, and
     * updateMagnetismUi writes to whichever binding it holds.
     */
    public CompassDialogBinding calibrationBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge and the system bar setup are applied to the window before super.onCreate,
        // so the window is configured before the activity restores its state.
        EdgeToEdgeHelper.apply(this);
        applySystemBars();
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout is inflated without a parent so the root can be handed to setContentView
        // after all checks pass.
        View inflate = getLayoutInflater().inflate(R.layout.activity_map, null, false);
        // missingId always holds the ID currently being looked up; when a lookup returns null the
        // chain falls out of every nested if and the exception at the end names exactly that
        // resource.
        int missingId = 2131230774;
        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, 2131230774);
        if (textView != null) {
            missingId = 2131230775;
            if (((TextView) ViewFinder.findChildViewById(inflate, 2131230775)) != null) {
                missingId = 2131230800;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(inflate, 2131230800);
                if (frameLayout != null) {
                    missingId = 2131230802;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, 2131230802);
                    if (textView2 != null) {
                        missingId = 2131230833;
                        if (((ImageView) ViewFinder.findChildViewById(inflate, 2131230833)) != null) {
                            missingId = 2131230834;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131230834);
                            if (constraintLayout != null) {
                                missingId = 2131230906;
                                TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, 2131230906);
                                if (textView3 != null) {
                                    missingId = 2131230911;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131230911);
                                    if (constraintLayout2 != null) {
                                        missingId = 2131230960;
                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, 2131230960);
                                        if (textView4 != null) {
                                            missingId = 2131230961;
                                            if (((TextView) ViewFinder.findChildViewById(inflate, 2131230961)) != null) {
                                                missingId = 2131231008;
                                                ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, 2131231008);
                                                if (imageView != null) {
                                                    missingId = 2131231009;
                                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(inflate, 2131231009);
                                                    if (textView5 != null) {
                                                        missingId = 2131231010;
                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131231010);
                                                        if (constraintLayout3 != null) {
                                                            missingId = 2131231032;
                                                            if (((ImageView) ViewFinder.findChildViewById(inflate, 2131231032)) != null) {
                                                                missingId = 2131231039;
                                                                if (((ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131231039)) != null) {
                                                                    missingId = 2131231049;
                                                                    if (((ImageView) ViewFinder.findChildViewById(inflate, 2131231049)) != null) {
                                                                        missingId = 2131231050;
                                                                        ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131231050);
                                                                        if (constraintLayout4 != null) {
                                                                            missingId = 2131231069;
                                                                            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, 2131231069);
                                                                            if (imageView2 != null) {
                                                                                missingId = 2131231070;
                                                                                ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131231070);
                                                                                if (constraintLayout5 != null) {
                                                                                    missingId = 2131231080;
                                                                                    ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131231080);
                                                                                    if (constraintLayout6 != null) {
                                                                                        missingId = 2131231111;
                                                                                        if (((Guideline) ViewFinder.findChildViewById(inflate, 2131231111)) != null) {
                                                                                            missingId = 2131231297;
                                                                                            TextView textView6 = (TextView) ViewFinder.findChildViewById(inflate, 2131231297);
                                                                                            if (textView6 != null) {
                                                                                                missingId = 2131231298;
                                                                                                TextView textView7 = (TextView) ViewFinder.findChildViewById(inflate, 2131231298);
                                                                                                if (textView7 != null) {
                                                                                                    missingId = 2131231299;
                                                                                                    if (((ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131231299)) != null) {
                                                                                                        missingId = 2131231319;
                                                                                                        View spacerView = ViewFinder.findChildViewById(inflate, 2131231319);
                                                                                                        if (spacerView != null) {
                                                                                                            missingId = 2131231368;
                                                                                                            if (((TextView) ViewFinder.findChildViewById(inflate, 2131231368)) != null) {
                                                                                                                missingId = 2131231376;
                                                                                                                if (((ImageView) ViewFinder.findChildViewById(inflate, 2131231376)) != null) {
                                                                                                                    missingId = 2131231377;
                                                                                                                    ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, 2131231377);
                                                                                                                    if (constraintLayout7 != null) {
                                                                                                                        // Only some of the checked views are passed on; the
                                                                                                                        // rest are looked up just to prove the layout
                                                                                                                        // contains them.
                                                                                                                        this.binding = new AdLayoutBinding((ConstraintLayout) inflate, textView, frameLayout, textView2, constraintLayout, textView3, constraintLayout2, textView4, imageView, textView5, constraintLayout3, constraintLayout4, imageView2, constraintLayout5, constraintLayout6, textView6, textView7, spacerView, constraintLayout7);
                                                                                                                        // The content view is set only after the whole
                                                                                                                        // binding exists, so a layout missing any view fails
                                                                                                                        // here with a named ID instead of later with a bare
                                                                                                                        // null.
                                                                                                                        setContentView(inflate);
                                                                                                                        ((ConstraintLayout) this.binding.backButton).setOnClickListener(this);
                                                                                                                        ((ConstraintLayout) this.binding.moreOptionsButton).setOnClickListener(this);
                                                                                                                        ((ConstraintLayout) this.binding.myLocationButton).setOnClickListener(this);
                                                                                                                        ((ConstraintLayout) this.binding.calibrationBanner).setOnClickListener(this);
                                                                                                                        ((ConstraintLayout) this.binding.copyCoordinatesButton).setOnClickListener(this);
                                                                                                                        ((ConstraintLayout) this.binding.northReferenceButton).setOnClickListener(this);
                                                                                                                        // The fragment comes from the activity's layout; if
                                                                                                                        // it is absent the map is never requested and
                                                                                                                        // googleMap stays null, which updateMarker and the
                                                                                                                        // camera code tolerate.
                                                                                                                        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                                                                                                                        if (supportMapFragment != null) {
                                                                                                                            // Registering the map callback must happen on the
                                                                                                                            // main thread, which holds here because onCreate
                                                                                                                            // runs there.
                                                                                                                            Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
                                                                                                                            // As with getMapAsync, the activity is either handed
                                                                                                                            // straight to the existing delegate or appended to
                                                                                                                            // the controller's pendingCallbacks list when no
                                                                                                                            // delegate exists yet.
                                                                                                                            CameraConsentController cameraConsentController = supportMapFragment.c1;
                                                                                                                            am mapDelegate = cameraConsentController.bindingArgs;
                                                                                                                            if (mapDelegate != null) {
                                                                                                                                mapDelegate.h(this);
                                                                                                                            } else {
                                                                                                                                ((ArrayList) cameraConsentController.pendingCallbacks).add(this);
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // The insets listener is shared with onMapReady,
                                                                                                                        // which requests insets again once the map exists.
                                                                                                                        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) this.binding.root, new MapActivityCallback(this));
                                                                                                                        // Initial state: no location, bearing or speed yet,
                                                                                                                        // localized on until onResume reads the preference,
                                                                                                                        // following on so the camera tracks fixes, and
                                                                                                                        // neither the ad nor the camera start done. Note
                                                                                                                        // fieldStrength 0 is below 15, so updateMagnetismUi
                                                                                                                        // treats the field as out of range until
                                                                                                                        // onFieldStrengthChanged reports a value.
                                                                                                                        MapState mapState = new MapState();
                                                                                                                        mapState.location = null;
                                                                                                                        mapState.localized = true;
                                                                                                                        mapState.bearing = null;
                                                                                                                        mapState.fieldStrength = 0;
                                                                                                                        // The accuracy starts at the platform's high status
                                                                                                                        // rather than unreliable, and iconRes 0 matches no
                                                                                                                        // drawable, so the first icon comparison in
                                                                                                                        // updateMarker always differs.
                                                                                                                        mapState.accuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
                                                                                                                        mapState.iconRes = 0;
                                                                                                                        mapState.followCamera = true;
                                                                                                                        mapState.speed = null;
                                                                                                                        mapState.adRequested = false;
                                                                                                                        mapState.cameraInitialized = false;
                                                                                                                        this.state = mapState;

                                                                                                                        // The tracker is aligned to the current display
                                                                                                                        // rotation once here; later rotations arrive through
                                                                                                                        // onDisplayChanged, which does the same compare and
                                                                                                                        // reset.
                                                                                                                        OrientationTracker tracker = new OrientationTracker(this);
                                                                                                                        this.orientationTracker = tracker;
                                                                                                                        int rotation = getWindowManager().getDefaultDisplay().getRotation();
                                                                                                                        if (tracker.displayRotation != rotation) {
                                                                                                                            tracker.displayRotation = rotation;
                                                                                                                            tracker.resetAzimuthAlignment();
                                                                                                                        }
                                                                                                                        ((DisplayManager) this.getSystemService(Context.DISPLAY_SERVICE)).registerDisplayListener(this, new Handler());
                                                                                                                        // UiHandler wraps this activity so its message 2 can
                                                                                                                        // reach updateMagnetismUi on the main thread.
                                                                                                                        this.refreshHandler = new UiHandler(this);
                                                                                                                        PageStore store = new PageStore(this);
                                                                                                                        this.pageStore = store;
                                                                                                                        MainRepository mainRepository = new MainRepository(this);
                                                                                                                        this.locationRepository = mainRepository;
                                                                                                                        // The three listeners are assigned before
                                                                                                                        // store.start(), so any callback that start triggers
                                                                                                                        // already finds this activity attached.
                                                                                                                        this.orientationTracker.listener = this;
                                                                                                                        store.listener = this;
                                                                                                                        mainRepository.host = this;
                                                                                                                        store.start();

                                                                                                                        // Without permission only the request is made; with
                                                                                                                        // permission but location off the enable prompt is
                                                                                                                        // shown. When both hold nothing happens here, and
                                                                                                                        // onStart starts the updates.
                                                                                                                        if (!this.locationRepository.hasLocationPermission(this)) {
                                                                                                                            this.locationRepository.requestPermission(this);
                                                                                                                        } else if (!this.locationRepository.isLocationEnabled(this)) {
                                                                                                                            // enablePromptShown is cleared so the prompt is allowed to
                                                                                                                            // appear again each time it is requested here.
                                                                                                                            this.locationRepository.enablePromptShown = false;
                                                                                                                            this.locationRepository.promptEnableLocation(this);
                                                                                                                        }

                                                                                                                        // Back presses go through the dispatcher callback
                                                                                                                        // registered with this activity as lifecycle owner,
                                                                                                                        // so it is removed when the activity is destroyed.
                                                                                                                        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 0));

                                                                                                                        // Devices without the needed sensors still get the
                                                                                                                        // click listener from the block above, since it is
                                                                                                                        // set there unconditionally.
                                                                                                                        if (this.orientationTracker.hasSensors()) {
                                                                                                                            ((ConstraintLayout) this.binding.northReferenceButton).setOnClickListener(this);
                                                                                                                        }

                                                                                                                        // Only reached when every lookup succeeded; any
                                                                                                                        // failure skips this return and reaches the throw
                                                                                                                        // below.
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
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // view that the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Called from onCreate, onResume, onWindowFocusChanged and refreshAds, so changes to the
     * premium status or bars hidden by a dialog are put right again on each of those events.
     */
    public final void applySystemBars() {
        Window window = getWindow();
        // The compat controller picks its implementation by API level itself.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        // With this behaviour, hidden bars can be revealed by a swipe and then hide again on their
        // own.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // The premium status is read again on every call, so a change takes effect the next time
        // this method runs.
        if (PrefsHelper.getPremiumStatus(this) == 1) {
            // For premium status 1 the system bars are hidden; every other value shows them.
            controller.hide(519);
        } else {
            // Any status other than 1 brings the status and navigation bars back.
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
        // Contrast enforcement for the system bars exists from Android 10 on; turning it off there
        // keeps the transparent colours set below from getting a scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.disableStatusBarContrastEnforcement(getWindow());
            ContrastHelper.disableContrastEnforcement(getWindow());
        }
        // Transparent bars let the edge-to-edge layout draw behind them; the insets listener pads
        // the content instead.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Passing false asks for light bar icons, meant for the dark content drawn behind the
        // transparent bars.
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
    }

    /**
     * Everything started here is undone in onStop: location updates, the provider receiver, the
     * sensors and the refresh loop.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Updates start on every onStart; the repository is the one that deals with a missing
        // permission.
        this.locationRepository.startUpdates(this);
        // The receiver hears provider on/off changes while the activity is started; its handling
        // ends in onProvidersChanged.
        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(this.locationRepository.providerReceiver, intentFilter);
        // Sensors are only started when the tracker reports them, and the isAMSensorEnabled
        // preference is passed as it stands.
        if (this.orientationTracker.hasSensors()) {
            this.orientationTracker.start(PrefsHelper.isAMSensorEnabled(this));
        }
        // Starts the refresh loop that updateMagnetismUi keeps alive.
        this.refreshHandler.sendEmptyMessage(2);
        ((TextView) this.binding.speedUnitText).setText(PrefsHelper.getUnitSystem(this) == 1 ? R.string.unit_mph : R.string.unit_kmh);

        ((ImageView) this.binding.northReferenceIcon).setImageTintList(ColorStateList.valueOf(getColor(PrefsHelper.isUseTrueNorth(this) ? R.color.secondary_accent : R.color.primary_accent)));
    }

    /**
     * System bars are reapplied because a settings screen may have changed the premium status
     * while this activity was in the background.
     */
    @Override
    public final void onResume() {
        super.onResume();
        applySystemBars();
        this.pageStore.refresh();
        // Keeping the screen on follows the preference while visible; onPause turns it off so the
        // flag does not outlast the foreground.
        AsyncUtils.setKeepScreenOn(this, PrefsHelper.isDeviceScreenEnabled(this));
        // The direction format preference (1 = localized letters) is read again on every resume,
        // so a change made in settings applies on return. The formatter reads the coordinate
        // format itself.
        this.state.localized = PrefsHelper.getDirectionFormat(this) == 1;
    }

    @Override
    public final void onPause() {
        super.onPause();
        AsyncUtils.setKeepScreenOn(this, false);
    }

    /**
     * unregisterReceiver needs the receiver registered in onStart; because the two always run in
     * pairs, the receiver is never unregistered twice.
     */
    @Override
    public final void onStop() {
        super.onStop();
        unregisterReceiver(this.locationRepository.providerReceiver);
        this.locationRepository.stopUpdates();
        if (this.orientationTracker.hasSensors()) {
            this.orientationTracker.stop();
        }
        // Removing the queued message 2 ends the refresh loop, because updateMagnetismUi only
        // reschedules itself when it runs.
        this.refreshHandler.removeMessages(2);
    }

    @Override
    public final void onDestroy() {
        ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(this);
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's ID; only the copy and my-location branches depend on a
     * known location.
     */
    @Override
    public void onClick(View view) {
        // Copying needs a fix; without one the click is ignored with no message.
        if (view.getId() == R.id.copy_coordinates_button) {
            if (this.state.location != null) {
                // The formatter takes longitude before latitude and uses the same localized flag
                // as the on-screen coordinates, so the copied text matches what is shown.
                String coordinates = FormatHelper.formatCoordinates(this, this.state.location.getLongitude(), this.state.location.getLatitude(), this.state.localized);
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // A missing clipboard service or a null formatted string also ends the click
                // without feedback.
                if (clipboardManager != null && coordinates != null) {
                    ClipData clip = ClipData.newPlainText(getString(R.string.coordinates), coordinates);
                    clipboardManager.setPrimaryClip(clip);
                    // Android 13 and later show their own clipboard confirmation
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        return;
                    }
                    Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            return;
        }
        // Pressing my location walks the same chain as startup: request permission, otherwise
        // start updates, otherwise prompt to enable location, and only then re-centre.
        if (view.getId() == R.id.my_location_button) {
            if (!this.locationRepository.hasLocationPermission(this)) {
                this.locationRepository.requestPermission(this);
                return;
            }
            this.locationRepository.startUpdates(this);
            if (!this.locationRepository.isLocationEnabled(this)) {
                this.locationRepository.enablePromptShown = false;
                this.locationRepository.promptEnableLocation(this);
                return;
            }
            // With a fix, following is turned back on, the marker is refreshed and the camera
            // jumps to the fix; without a fix only the updates started above run.
            if (this.state.location != null) {
                this.state.followCamera = true;
                updateMarker();
                if (this.googleMap != null) {
                    LatLng latLng = new LatLng(this.state.location.getLatitude(), this.state.location.getLongitude());
                    // The target position is zoom 16 with no tilt and no bearing, so the map
                    // returns to a north-up flat view whatever the user did before.
                    CameraPosition cameraPosition = new CameraPosition(latLng, 16.0f, 0.0f, 0.0f);
                    Ae map = this.googleMap;
                    ObjectWrapper cameraUpdate;
                    try {
                        BaseProxy cameraFactory = ViewBinder.cameraFactory;
                        // The factory must have been set up before a camera update can be built;
                        // otherwise the precondition fails.
                        Preconditions.checkInitialized(cameraFactory, "CameraUpdateFactory is not initialized");
                        Parcel parcel = cameraFactory.obtainParcel();
                        ParcelHelper.writeParcelable(parcel, cameraPosition);
                        Parcel reply = cameraFactory.transact(parcel, 7);
                        // The reply carries the camera update as a binder, wrapped here so it can
                        // be written into the next parcel; the reply is recycled once it has been
                        // read.
                        cameraUpdate = ObjectWrapperStub.asInterface(reply.readStrongBinder());
                        reply.recycle();
                        Preconditions.checkNotNull(cameraUpdate);
                    } catch (RemoteException e) {
                        // A failed remote call is rethrown as the unchecked ApiException, so it
                        // reaches the caller instead of being dropped.
                        throw new ApiException(16, e);
                    }
                    try {
                        // The update is sent through the same map delegate call that
                        // onLocationUpdate uses while following.
                        BaseProxy mapDelegate = (MapDelegateProxy) map.X;
                        Parcel parcel = mapDelegate.obtainParcel();
                        ParcelHelper.writeBinder(parcel, cameraUpdate);
                        mapDelegate.transactVoid(parcel, 5);
                        return;
                    } catch (RemoteException e) {
                        throw new ApiException(16, e);
                    }
                }
            }
        } else if (view.getId() == R.id.back_button) {
            // Back returns RESULT_OK to the caller before finishing.
            setResult(RESULT_OK);
            finish();
            return;
        } else if (view.getId() == R.id.calibration_banner) {
            // The banner only appears when the field or accuracy is poor, so tapping it opens the
            // help dialog that explains the reading.
            showCalibrationDialog();
            return;
        } else if (view.getId() == R.id.map_type_button) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The four labels are listed in a fixed order, and OptionsDialogListener gets the
            // tapped position as the index in this array.
            String[] items = {getResources().getString(R.string.map_type_normal), getResources().getString(R.string.map_type_satellite), getResources().getString(R.string.map_type_hybrid), getResources().getString(R.string.map_type_terrain)};
            OptionsDialogListener optionsListener = new OptionsDialogListener(this);
            builder.setItems(items, optionsListener);
            builder.create().show();
            return;
        } else if (view.getId() == R.id.north_reference_button && PrefsHelper.hasTrueNorthDeclination(this)) {
            CompassDialogBinding northBinding = CompassDialogBinding.inflateNorthReference(getLayoutInflater());
            // The secondary radio stands for true north and the primary for magnetic north,
            // preselected from the stored preference.
            if (PrefsHelper.isUseTrueNorth(this)) {
                ((RadioButton) northBinding.secondaryAction).setChecked(true);
            } else {
                ((RadioButton) northBinding.primaryAction).setChecked(true);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(northBinding.root);
            AlertDialog dialog = builder.create();
            // Tapping the header dismisses the dialog, and the check listener is attached after
            // show so the preselection above does not fire it.
            northBinding.header.setOnClickListener(new DialogDismissListener(dialog, 1));
            dialog.show();
            ((RadioGroup) northBinding.content).setOnCheckedChangeListener(new OptionCheckListener(this, dialog, 4));
        }
    }

    /**
     * Each call inflates a fresh binding and opens a new dialog.
     */
    public final void showCalibrationDialog() {
        // The binding is kept so updateMagnetismUi can update the open calibration dialog.
        this.calibrationBinding = CompassDialogBinding.inflateCalibration(getLayoutInflater());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(this.calibrationBinding.root);
        // The call names no picture; the dialog's calibration picture is loaded (Glide needs a
        // model before into()).
        com.bumptech.glide.Glide.get(this).getRequestManagerRetriever().get(this).asDrawable().load(R.drawable.ic_calibration).into((ImageView) this.calibrationBinding.image);
        // The dismiss listener gets the created dialog, so the primary action closes this
        // instance.
        AlertDialog dialog = builder.create();
        this.calibrationBinding.primaryAction.setOnClickListener(new DialogDismissListener(dialog, 2));
        dialog.show();
    }

    /**
     * Places or updates the location marker. The icon shows whether the fix is fresh, whether a
     * heading exists and how accurate it is, and the rotation shows the heading. Called after
     * every location, bearing, field strength and accuracy change, when the map arrives, and from
     * the buttons.
     */
    public final void updateMarker() {
        int iconRes;
        // Both the map and a fix are needed; earlier calls return without effect and the next
        // event tries again.
        if (this.state.location == null || this.googleMap == null) {
            return;
        }

        Long lastFixTime = this.locationRepository.lastFixTime;
        // A fix older than 15000 ms, or none at all, counts as stale. elapsedRealtime is
        // monotonic, so wall-clock changes do not affect the age.
        boolean stale = lastFixTime == null || (SystemClock.elapsedRealtime() - lastFixTime) > 15000;

        boolean ready = this.orientationTracker.hasSensors() && !stale;
        // The heading is only asked for when the sensors exist and the fix is fresh; otherwise it
        // stays null and the icon shows no direction.
        Float heading = ready ? this.state.displayHeading(this) : null;
        boolean headingOk = heading != null && Float.isFinite(heading);
        // The cone, meaning a rotated marker, needs a finite heading and an accuracy level of at
        // least 1, so a heading at level 0 is drawn unrotated.
        boolean cone = ready && headingOk && (this.state.accuracyLevel() >= 1);
        // Icon choice: a stale fix shows marker_stale; a fresh fix without sensors shows
        // marker_no_heading; a fresh fix with a finite heading shows the level 0, 1 or higher
        // icon. A fresh fix whose heading is null or not finite keeps marker_stale. For example, a
        // fix 3 s old with heading 87 at level 2 shows marker_heading_high rotated 87.
        iconRes = R.drawable.marker_stale;
        if (!stale) {
            if (!ready) {
                iconRes = R.drawable.marker_no_heading;
            } else if (headingOk) {
                iconRes = this.state.accuracyLevel() == 0 ? R.drawable.marker_heading_low : this.state.accuracyLevel() == 1 ? R.drawable.marker_heading_medium : R.drawable.marker_heading_high;
            }
        }
        LatLng pos = new LatLng(
                this.state.location.getLatitude(),
                this.state.location.getLongitude()
        );
        // Without a cone the rotation is 0, so the flat marker points to map north instead of
        // keeping an old heading.
        float rotation = cone ? heading : 0f;
        // First marker: if the icon cannot be built the method returns with locationMarker still
        // null, so creation is tried again on the next call.
        if (this.locationMarker == null) {
            IconDescriptor icon = IconFactory.fromResource(this, iconRes);
            if (icon == null) {
                return;
            }
            this.state.iconRes = iconRes;
            Ae map = this.googleMap;
            // The anchor 0.5, 0.5 puts the icon's centre on the fix, and flat makes it lie on the
            // map so its rotation reads as a compass bearing.
            MarkerSpec spec = new MarkerSpec();
            spec.visible = true;
            spec.infoAnchorU = 0.5f;
            spec.infoAnchorV = 0.0f;
            spec.alpha = 1.0f;
            spec.collisionMode = 0;
            spec.anchorU = 0.5f;
            spec.anchorV = 0.5f;
            spec.position = pos;
            spec.rotation = rotation;
            spec.flat = true;
            spec.icon = icon;
            MarkerHandle marker;
            try {
                BaseProxy mapDelegate = (MapDelegateProxy) map.X;
                Parcel parcel = mapDelegate.obtainParcel();
                ParcelHelper.writeParcelable(parcel, spec);
                // The map delegate replies with the new marker's binder; a null binder leaves no
                // delegate and therefore no handle.
                Parcel reply = mapDelegate.transact(parcel, 11);
                IBinder binder = reply.readStrongBinder();
                MarkerDelegate markerDelegate;
                if (binder == null) {
                    markerDelegate = null;
                } else {
                    // An in-process binder is used directly as a MarkerDelegate; otherwise a proxy
                    // is built around it for the remote case.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                    if (localInterface instanceof MarkerDelegate) {
                        markerDelegate = (MarkerDelegate) localInterface;
                    } else {
                        markerDelegate = new MarkerDelegateProxy(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
                    }
                }
                reply.recycle();
                // When the delegate is null the handle is null too, so locationMarker stays null
                // and the next call creates the marker again.
                marker = markerDelegate != null ? spec.markerType == 1 ? new AdvancedMarkerHandle(markerDelegate) : new MarkerHandle(markerDelegate) : null;
            } catch (RemoteException e) {
                throw new ApiException(16, e);
            }
            this.locationMarker = marker;
        } else {
            try {
                BaseProxy markerProxy = (MarkerDelegateProxy) this.locationMarker.delegate;
                Parcel parcel = markerProxy.obtainParcel();
                ParcelHelper.writeParcelable(parcel, pos);
                markerProxy.transactVoid(parcel, 3);
            } catch (RemoteException e) {
                throw new ApiException(16, e);
            }
            MarkerHandle marker = this.locationMarker;
            try {
                BaseProxy markerProxy = (MarkerDelegateProxy) marker.delegate;
                Parcel parcel = markerProxy.obtainParcel();
                parcel.writeFloat(rotation);
                markerProxy.transactVoid(parcel, 22);
            } catch (RemoteException e) {
                throw new ApiException(16, e);
            }
            // Comparing with state.iconRes avoids sending the bitmap with every sensor event;
            // iconRes is only updated once a new icon has been built.
            if (iconRes != this.state.iconRes) {
                IconDescriptor icon = IconFactory.fromResource(this, iconRes);
                // A failed icon build leaves the old icon and the old iconRes, so the change is
                // tried again next time.
                if (icon == null) return;
                this.state.iconRes = iconRes;
                MarkerDelegate markerDelegate = this.locationMarker.delegate;
                try {
                    ObjectWrapper iconWrapper = (ObjectWrapper) icon.wrapper;
                    BaseProxy markerProxy = (MarkerDelegateProxy) markerDelegate;
                    Parcel parcel = markerProxy.obtainParcel();
                    ParcelHelper.writeBinder(parcel, iconWrapper);
                    markerProxy.transactVoid(parcel, 18);
                } catch (RemoteException e) {
                    throw new ApiException(16, e);
                }
            }
        }
    }

    @Override
    public final void updateMagnetismUi() {
        Long lastFixTime = this.locationRepository.lastFixTime;
        // Speed only counts as current for a fix at most 5000 ms old, stricter than the 15 s used
        // for the marker.
        boolean recentFix = lastFixTime != null && (SystemClock.elapsedRealtime() - lastFixTime) <= 5000;

        // When the fix is older or no speed has been seen, the speed text shows an en dash.
        if (recentFix && this.state.speed != null) {
            int unitSystem = PrefsHelper.getUnitSystem(this);
            double speedMps = this.state.speed;
            String speedString;
            // Zero, infinite and NaN speeds all print as "0"; any other value is converted and
            // rounded to a whole number.
            if (speedMps != 0.0 && !Double.isInfinite(speedMps) && !Double.isNaN(speedMps)) {
                // Locale.ROOT with no fraction digits and no grouping gives plain ASCII digits.
                // For example, 5 m/s shows 18 in km/h (5 × 3.6) and 11 in mph (5 × 2.2369 =
                // 11.18).
                NumberFormat numberFormat = NumberFormat.getInstance(Locale.ROOT);
                numberFormat.setMaximumFractionDigits(0);
                numberFormat.setMinimumFractionDigits(0);
                numberFormat.setGroupingUsed(false);
                // m/s to mph or km/h
                speedString = numberFormat.format(speedMps * (unitSystem == 1 ? 2.2369 : 3.6));
            } else {
                speedString = "0";
            }
            ((TextView) this.binding.speedText).setText(speedString);
        } else {
            ((TextView) this.binding.speedText).setText("–");
        }
        // Without sensors the speed is still refreshed, but the heading text, the dialog and the
        // banner are left as they are.
        boolean ready = this.orientationTracker.hasSensors();

        if (!ready) {
            this.refreshHandler.sendEmptyMessageDelayed(2, 200);
            return;
        }

        // Between 15 and 75 µT, inclusive, the field counts as normal; 80 or 10 counts as out of
        // range.
        boolean fieldOutOfRange = this.state.fieldStrength > 75 || this.state.fieldStrength < 15;
        boolean lowAccuracy = this.state.accuracyLevel() == 0;

        // The calibration dialog's binding is updated in place on each tick, so an open dialog
        // shows the field strength and accuracy live.
        if (this.calibrationBinding != null) {
            ((TextView) this.calibrationBinding.content).setText(this.state.fieldStrength + " µT");
            ((TextView) this.calibrationBinding.content).setTextColor(Color.parseColor(fieldOutOfRange ? "#FF453A" : "#F5F5F5"));
            // secondaryAction is shown only while the field is out of range.
            this.calibrationBinding.secondaryAction.setVisibility(fieldOutOfRange ? View.VISIBLE : View.GONE);
            if (this.state.accuracyLevel() == 0) {
                ((TextView) this.calibrationBinding.header).setText(R.string.accuracy_status_low);
                ((TextView) this.calibrationBinding.header).setTextColor(Color.parseColor("#FF453A"));
            } else if (this.state.accuracyLevel() == 1) {
                ((TextView) this.calibrationBinding.header).setText(R.string.accuracy_status_medium);
                ((TextView) this.calibrationBinding.header).setTextColor(Color.parseColor("#FFB340"));
            } else {
                ((TextView) this.calibrationBinding.header).setText(R.string.accuracy_status_high);
                ((TextView) this.calibrationBinding.header).setTextColor(Color.parseColor("#F5F5F5"));
            }
        }

        // Interference wins over low accuracy when both apply; when neither applies the icon is
        // left alone because the banner fades out anyway.
        if (fieldOutOfRange) {
            ((ImageView) this.binding.calibrationIcon).setImageResource(R.drawable.ic_calibration_interference);
        } else if (lowAccuracy) {
            ((ImageView) this.binding.calibrationIcon).setImageResource(R.drawable.ic_calibration_low_accuracy);
        }

        // The banner is shown when either the field or the accuracy is poor, and the fade runs
        // only when that differs from bannerVisible.
        boolean bannerWanted = fieldOutOfRange || lowAccuracy;
        if (bannerWanted != this.bannerVisible) {
            this.bannerVisible = fieldOutOfRange || lowAccuracy;
            ((ConstraintLayout) this.binding.calibrationBanner).animate().cancel();
            if (this.bannerVisible) {
                ((ConstraintLayout) this.binding.calibrationBanner).setVisibility(View.VISIBLE);
                ((ConstraintLayout) this.binding.calibrationBanner).animate()
                        .alpha(1f)
                        .setDuration(220)
                        .withEndAction(null)
                        .start();
            } else {
                ((ConstraintLayout) this.binding.calibrationBanner).animate()
                        .alpha(0f)
                        .setDuration(220)
                        .withEndAction(new VisibilityEndAction(View.GONE, 15, (ConstraintLayout) this.binding.calibrationBanner))
                        .start();
            }
        }

        // The same 15 s staleness rule as updateMarker, so the heading text and the marker cone
        // agree on when a fix is too old.
        boolean stale = lastFixTime == null || (SystemClock.elapsedRealtime() - lastFixTime) > 15000;

        // The displayed heading starts from the raw bearing, and the declination is added only
        // when true north is on, a declination is stored and it is finite.
        Float display = this.state.bearing;
        if (display != null) {
            float adjusted = display;
            if (PrefsHelper.isUseTrueNorth(this) && PrefsHelper.hasTrueNorthDeclination(this)) {
                float declination = PrefsHelper.getTrueNorthDeclination(this);
                if (Float.isFinite(declination)) {
                    adjusted += declination;
                }
            }
            // Folds the result into the range 0 to 360. For example, 350 plus 15 gives 365, which
            // becomes 5, and 3 minus 10 gives -7, which becomes 353.
            display = ((adjusted % 360f) + 360f) % 360f;
        }

        // The display heading is checked as well, but the text is formatted from the adjusted
        // bearing.
        Float heading = this.state.displayHeading(this);
        boolean headingOk = display != null && Float.isFinite(display);
        boolean headingOk2 = heading != null && Float.isFinite(heading);

        // Any of these shows a dash instead of a number: no sensors, a stale fix, accuracy level
        // 0, or a missing or non-finite heading.
        if (!this.orientationTracker.hasSensors() || stale || this.state.accuracyLevel() < 1 || !headingOk || !headingOk2) {
            ((TextView) this.binding.headingText).setText("–");
        } else {
            String text = FormatHelper.formatHeading(this, display, this.state.localized);
            ((TextView) this.binding.headingText).setText(text);
        }
        // The next tick is queued last, after all the views have been updated.
        this.refreshHandler.sendEmptyMessageDelayed(2, 200);
    }

    @Override
    public final void onMapReady(Ae map) {
        // The map arrives once its fragment has created it. Insets are applied again so that
        // MapActivityCallback gives the map its padding.
        this.googleMap = map;
        ((ConstraintLayout) this.binding.root).requestApplyInsets();
        // A position sent by the caller ("latitude" and "longitude" extras, NaN when absent)
        // centres the camera; the first fix then moves it only while following.
        double latitude = getIntent().getDoubleExtra("latitude", Double.NaN);
        double longitude = getIntent().getDoubleExtra("longitude", Double.NaN);
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            // The intent's position has already centred the camera, so cameraInitialized stops the
            // first fix from re-centring it.
            map.A(ViewBinder.newLatLng(new LatLng(latitude, longitude)));
            this.state.cameraInitialized = true;
        }
        // Panning or zooming by hand (reason 1, a gesture) stops following; the location button
        // turns it back on.
        map.setOnCameraMoveStartedListener(reason -> {
            if (reason == OnCameraMoveStartedListener.REASON_GESTURE) {
                this.state.followCamera = false;
            }
        });
        // Any fix that arrived before the map gets its marker now, since updateMarker returned
        // early until googleMap was set.
        updateMarker();
    }

    @Override
    public final void onFieldStrengthChanged(int fieldStrength) {
        // Only the state and the marker change here; the banner and the dialog pick up the new
        // value on the next refresh tick.
        this.state.fieldStrength = fieldStrength;
        updateMarker();
    }

    @Override
    public final void onSmoothedValue(float azimuth, boolean isUpright) {
        // The bearing is stored raw; the declination is added when the text is drawn, and the
        // isUpright flag is not used on this screen.
        this.state.bearing = azimuth;
        updateMarker();
    }

    /**
     * Pitch and roll have no role on the map screen.
     */
    @Override
    public final void onTiltChanged(float pitch, float roll) {
    }

    @Override
    public final void showNoSensorToast() {
        // The map screen shows a dash for the heading instead of a toast.
    }

    /**
     * Fixes are handled in onLocationUpdate.
     */
    @Override
    public final void onLocationFix(Location location) {
    }

    @Override
    public final void onLocationUpdate(Location location) {
        // The location is stored first so that updateMarker and the copy button see the newest
        // fix.
        this.state.location = location;
        // The declination for this position, altitude and current time is stored with every fix,
        // which is what enables the north reference dialog and the true north heading.
        PrefsHelper.setTrueNorthDeclination(this,
                new GeomagneticField(
                        (float) location.getLatitude(),
                        (float) location.getLongitude(),
                        (float) location.getAltitude(),
                        System.currentTimeMillis()
                ).getDeclination()
        );
        updateMarker();
        if (this.googleMap != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The first fix centres the camera unless the intent already did; after that the
            // camera moves only while followCamera is true.
            if (!this.state.cameraInitialized) {
                this.googleMap.A(ViewBinder.newLatLng(latLng));
                this.state.cameraInitialized = true;
            } else if (this.state.followCamera) {
                Ae map = this.googleMap;
                CameraMove newCameraPosition = ViewBinder.newLatLng(latLng);
                try {
                    // The camera update is sent through the same map delegate call used by the
                    // location button, after being built with ViewBinder.newLatLng.
                    BaseProxy mapDelegate = (MapDelegateProxy) map.X;
                    ObjectWrapper updateWrapper = (ObjectWrapper) newCameraPosition.wrapper;
                    Parcel parcel = mapDelegate.obtainParcel();
                    ParcelHelper.writeBinder(parcel, updateWrapper);
                    mapDelegate.transactVoid(parcel, 5);
                } catch (RemoteException e) {
                    throw new ApiException(16, e);
                }
            }
        }
        // MSL altitude is preferred: from Android 14 through Location itself, before that through
        // the androidx extra. Otherwise the plain altitude is used, or null when the fix has no
        // altitude.
        Double mslAltitudeMeters =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? location.hasMslAltitude()
                        : CompatHelper.hasExtra(location, "androidx.core.location.extra.MSL_ALTITUDE"))
                        ? Double.valueOf(CompatHelper.getMslAltitude(location))
                        : location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null;

        // Altitude results go to a MapActivityCallback for this activity rather than being handled
        // here.
        AltitudeFetcher.fetch(location.getLatitude(), location.getLongitude(), mslAltitudeMeters, new MapActivityCallback(this));
        // The coordinate text uses the same longitude-first call and localized flag as the copy
        // button.
        String formattedCoordinates = FormatHelper.formatCoordinates(this.getApplicationContext(), location.getLongitude(), location.getLatitude(), this.state.localized);
        // Accuracy is prefixed with ± and formatted in the unit system chosen in preferences.
        String accuracyText = "±" + FormatHelper.formatAccuracy(this, PrefsHelper.getUnitSystem(this), location.getAccuracy(), false);
        ((TextView) this.binding.coordinatesText).setText(formattedCoordinates);
        ((TextView) this.binding.accuracyText).setText(accuracyText);
        // A fix without a speed keeps the previous value, so the last known speed stays until the
        // 5 s freshness check in updateMagnetismUi hides it.
        if (location.hasSpeed()) {
            this.state.speed = location.getSpeed();
        }
        // A FixTask for this location runs on the repository's executor, off the main thread.
        this.locationRepository.executor.execute(new FixTask(6, this.locationRepository, location, this));
    }

    @Override
    public final void onPoiSelected(PoiResult event) {
    }

    @Override
    public final void onProvidersChanged() {
        // Losing either the permission or the location provider stops updates and marks the fix
        // stale.
        if (!this.locationRepository.hasLocationPermission(this) || !this.locationRepository.isLocationEnabled(this)) {
            this.locationRepository.stopUpdates();
            // Clearing the fix time makes the fix stale (a time of 0 would not be stale in the
            // first 15 s after boot). The refreshed marker therefore shows the stale icon.
            this.locationRepository.lastFixTime = null;
            updateMarker();
            return;
        }

        // When both are available again, updates are started.
        this.locationRepository.startUpdates(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; other codes only go to the superclass.
        if (requestCode == 1) {
            // With the permission granted, updates start, and if location is off the enable prompt
            // is shown.
            if (this.locationRepository.hasLocationPermission(this)) {
                this.locationRepository.startUpdates(this);
                if (!this.locationRepository.isLocationEnabled(this)) {
                    this.locationRepository.enablePromptShown = false;
                    this.locationRepository.promptEnableLocation(this);
                    return;
                }
                return;
            }

            // Permission denied permanently: explain and offer the settings
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                String title = getResources().getString(R.string.location_permission_title);
                String message = getResources().getString(R.string.location_permission_message);
                PermissionDialogBinding permissionBinding = PermissionDialogBinding.inflate(getLayoutInflater());

                AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(this);
                permissionDialogBuilder.setView(permissionBinding.root);

                ((ImageView) permissionBinding.icon).setImageResource(R.drawable.ic_permission_location);
                ((TextView) permissionBinding.title).setText(title);
                ((TextView) permissionBinding.message).setText(message);
                AlertDialog permissionDialog = permissionDialogBuilder.create();
                permissionBinding.cancelButton.setOnClickListener(new DialogDismissListener(permissionDialog, 3));

                permissionBinding.confirmButton.setOnClickListener(new ClickListener(3, this));
                permissionDialog.show();
            }
        }
    }


    /**
     * Decides whether the ad container is shown: hidden for premium status 1, hidden when the
     * consent check fails, otherwise an ad is requested once.
     */
    public final void refreshAds() {
        applySystemBars();
        // Premium status 1 hides the system bars and also hides the ad container.
        if (PrefsHelper.getPremiumStatus(this) == 1) {
            ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
        } else if (!((Y0_2) ((a3_2) com.google.android.gms.internal.consent_sdk.b_2.d(this).h).d()).a()) {
            ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
        } else if (!this.state.adRequested) {
            // The flag is set before posting, so later consent or resume callbacks do not request
            // a second ad.
            this.state.adRequested = true;
            ((FrameLayout) binding.adContainer).post(new TaskRunner(11, this));
        }
    }

    @Override
    public final void onConsentChanged() {
        // Consent changes reapply the bars and decide again whether the ad container is shown.
        refreshAds();
    }

    @Override
    public final void onResumeAds() {
        // Same decision as onConsentChanged, run when ads are resumed.
        refreshAds();
    }

    @Override
    public final void onAddressResolved(final String address) {
        // The address may arrive on another thread; runOnUiThread runs the text update right away
        // on the UI thread or posts it there otherwise.
        runOnUiThread(new TextRunnable(14, this, address));
    }

    @Override
    public final void onLocationTimeout() {
        // A timeout only produces a message when location is turned off; with location on it
        // passes silently.
        if (!this.locationRepository.isLocationEnabled(this)) {
            Toast.makeText(this, R.string.location_disabled, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDisplayAdded(int displayId) {

    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // Same alignment as in onCreate: the tracker's azimuth alignment is reset only when the
        // rotation actually changed.
        OrientationTracker tracker = orientationTracker;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (tracker.displayRotation == rotation) return;
        tracker.displayRotation = rotation;
        tracker.resetAzimuthAlignment();

    }

    @Override
    public final void onDisplayRemoved(int displayId) {

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only magnetometer accuracy is stored, since that is what accuracyLevel reflects; changes
        // from other sensors are ignored.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.state.accuracy = accuracy;
            updateMarker();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes or a swipe shows transient bars,
        // reapplies the bar setup so hidden bars hide again.
        if (hasFocus) {
            applySystemBars();
        }
    }
}
