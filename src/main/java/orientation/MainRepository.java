/*
 * Wraps fused location access for one activity. It checks permission and whether a provider is on,
 * runs the location-settings check once until cleared, and registers or removes one shared
 * listener for periodic updates. The listening flag keeps startUpdates and stopUpdates paired, and
 * both use the same LocationListenerWrapper instance. Fixes and throttled provider-change
 * broadcasts go to host, cast to LocationCallbacks, and are skipped while host is null.
 */
package orientation;

import builders.RegistrationBuilder;

import tasks.ResultCallback;

import registration.ListenerBuilder;

import util.Checks;

import fused.FusedLocationClient;

import settings.SettingsCheckRequest;

import app.callbacks.ListenerRemovalRequest;

import api.ApiOptions;
import api.CallbackOptions;
import api.ClientSettings;
import api.RepositoryHolder;

import listeners.ListenerHandle;

import calls.RequestBuilder;

import executors.DirectExecutor;

import handlers.NoOpListener;

import app.session.TaggedHolder;

import options.Priority;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.WorkSource;

import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainRepository {
    public final FusedLocationClient client;
    public final Geocoder geocoder;
    /**
     * LocationListenerWrapper and GenericReceiver cast this to LocationCallbacks, so the activity
     * assigned here must implement that interface.
     */
    public AppCompatActivity host;
    public final LocationRequest request;
    /**
     * Set before the register call and cleared before the unregister call, so neither runs twice
     * in a row.
     */
    public boolean listening = false;
    public boolean hasFix = false;
    /** The enable-location prompt was shown; callers clear it to show the prompt again. */
    public boolean enablePromptShown = false;
    /**
     * elapsedRealtime of the last provider change passed on by GenericReceiver; a broadcast within
     * 500 ms of it is dropped, e.g. one at 1000 ms is delivered and one at 1300 ms is not.
     */
    public long lastUpdateMillis = 0L;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * elapsedRealtime in milliseconds of the latest fix, set by LocationListenerWrapper; null
     * until the first fix arrives.
     */
    public Long lastFixTime = null;
    public final LocationListenerWrapper listener;
    public final Handler handler;
    /**
     * A kind 0 receiver aimed at this repository, so it handles PROVIDERS_CHANGED broadcasts once
     * registered.
     */
    public final GenericReceiver providerReceiver;

    public MainRepository(AppCompatActivity activity) {
        this.handler = new Handler(Looper.getMainLooper());
        this.providerReceiver = new GenericReceiver(0, this);
        this.host = activity;
        ApiOptions options = CallbackOptions.NONE;
        ClientSettings settings = ClientSettings.DEFAULT;
        Ae api = FusedLocationClient.SERVICE_API;
        // This long-lived client carries register and unregister; requestCurrentLocation builds
        // its own client for the activity it is given.
        this.client = new FusedLocationClient(activity, api, options, settings);
        // The min and max expressions fold to -1 and 5000; this one request serves both the update
        // registration and the settings check.
        this.request = new LocationRequest(100, 5000L, Math.min(-1L, 5000L), Math.max(0L, 5000L), Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0f, true, -1L, 0, 0, false, new WorkSource((WorkSource) null), null);
        this.geocoder = new Geocoder(activity, Locale.getDefault());
        this.listener = new LocationListenerWrapper(this);
    }

    /**
     * One enabled provider, GPS or network, is enough for true.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        return locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network");
    }

    /**
     * Only the fine permission counts, so a coarse-only grant gives false and startUpdates then
     * does nothing.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Needs a finite reported accuracy of at most 100 metres; null, no accuracy, NaN or infinity
     * give false, e.g. 100.0 passes and 100.5 fails.
     */
    public static boolean isAccurate(Location location) {
        return location != null && location.hasAccuracy() && Float.isFinite(location.getAccuracy()) && location.getAccuracy() <= 100.0f;
    }

    /**
     * Sends a location-settings check for request through a new client bound to activity, and
     * hands the result to a ResultCallback built with this repository and the activity.
     */
    public final void requestCurrentLocation(AppCompatActivity activity) {
        ArrayList arrayList = new ArrayList();
        LocationRequest locationRequest = this.request;
        if (locationRequest != null) {
            arrayList.add(locationRequest);
        }
        ApiOptions options = CallbackOptions.NONE;
        ClientSettings settings = ClientSettings.DEFAULT;
        Ae api = FusedLocationClient.SERVICE_API;
        RepositoryHolder repositoryHolder = new FusedLocationClient(activity, api, options, settings);
        SettingsCheckRequest settingsCheckRequest = new SettingsCheckRequest(arrayList, false, false);
        RequestBuilder requestBuilder = RequestBuilder.builder();
        requestBuilder.call = new TaggedHolder(18, settingsCheckRequest);
        requestBuilder.methodKey = FusedLocationClient.CHECK_SETTINGS;
        repositoryHolder.execute(0, requestBuilder.build()).addListener(new ResultCallback(8, this, activity));
    }

    /** Runs the location-settings check, which prompts to turn location on, once until cleared. */
    public final void promptEnableLocation(AppCompatActivity activity) {
        // The flag is set before the check runs, so a dismissed or failed check does not prompt
        // again until a caller clears it.
        if (this.enablePromptShown) {
            return;
        }
        this.enablePromptShown = true;
        requestCurrentLocation(activity);
    }

    /**
     * Coarse and fine are asked for together under request code 1, and the activity's permission
     * result callback must match that code.
     */
    public static void requestPermission(AppCompatActivity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1);
    }

    public final void startUpdates(AppCompatActivity activity) {
        // Returns without effect when permission is missing, no provider is on or updates are
        // already running, so repeat calls register nothing.
        if (!hasLocationPermission(activity) || !isLocationEnabled(activity) || this.listening) {
            return;
        }
        this.listening = true;
        RepositoryHolder repositoryHolder = this.client;
        // Callbacks arrive on the calling thread's looper, so this belongs on a looper thread such
        // as the main thread.
        Looper looper = Looper.myLooper();
        Checks.notNull(looper, "invalid null looper");
        // The simple class name tags the listener; stopUpdates builds the same tag with the same
        // instance so the removal matches this registration.
        String simpleName = LocationListenerWrapper.class.getSimpleName();
        LocationListenerWrapper locationListenerWrapper = this.listener;
        Checks.notNull(locationListenerWrapper, "Listener must not be null");
        ListenerHandle listenerHandle = new ListenerHandle(looper, locationListenerWrapper, simpleName);
        Priority priority = Priority.DEFAULT;
        ListenerBuilder listenerBuilder = new ListenerBuilder();
        listenerBuilder.client = repositoryHolder;
        listenerBuilder.enabled = true;
        listenerBuilder.holder = listenerHandle;
        listenerBuilder.priority = priority;
        Ae registerCall = new Ae(listenerBuilder, this.request);
        RegistrationBuilder registrationBuilder = new RegistrationBuilder();
        registrationBuilder.enabled = true;
        registrationBuilder.registerCall = registerCall;
        registrationBuilder.unregisterCall = listenerBuilder;
        registrationBuilder.holder = listenerHandle;
        registrationBuilder.methodKey = 2436;
        repositoryHolder.register(registrationBuilder.build());
    }

    public final void stopUpdates() {
        if (this.listening) {
            // Cleared first, so a second stopUpdates does nothing and a later startUpdates can
            // register again.
            this.listening = false;
            RepositoryHolder repositoryHolder = this.client;
            String simpleName = LocationListenerWrapper.class.getSimpleName();
            LocationListenerWrapper locationListenerWrapper = this.listener;
            Checks.notNull(locationListenerWrapper, "Listener must not be null");
            Checks.notEmpty(simpleName, "Listener type must not be empty");
            ListenerRemovalRequest listenerRemovalRequest = new ListenerRemovalRequest(locationListenerWrapper, simpleName);
            // Completion goes to a no-op listener on the direct executor, so whether the removal
            // succeeded is not observed here.
            repositoryHolder.unregister(listenerRemovalRequest, 2418).addCompleteListener(DirectExecutor.INSTANCE, NoOpListener.INSTANCE);
        }
    }
}
