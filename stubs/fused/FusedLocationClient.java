// Stand-in for Play services' FusedLocationProviderClient (and its settings client), handing on to
// android.location.LocationManager: registering a listener requests updates from the "gps" and "network"
// providers that are on; the settings check succeeds when one of them is on. No threads of its own.
package fused;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import api.ApiOptions;
import api.ClientSettings;
import api.RepositoryHolder;

import app.callbacks.ListenerRemovalRequest;

import builders.RegistrationBuilder;

import calls.RequestBuilder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Ae;
import com.google.android.gms.location.LocationRequest;

import listeners.ListenerHandle;

import tasks.TaskImpl;

public class FusedLocationClient extends RepositoryHolder {
    /** The fused location API token. */
    public static final Ae SERVICE_API = new Ae();
    /** Method key of the location-settings check. */
    public static final int CHECK_SETTINGS = 2426;
    static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    public final Context context;
    public final Ae api;
    public final ApiOptions options;
    public final ClientSettings settings;

    public FusedLocationClient(Context context, Ae api, ApiOptions options, ClientSettings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Whether a provider the updates use is on. */
    public boolean isAnyProviderEnabled() {
        LocationManager manager = locationManager();
        if (manager == null) {
            return false;
        }
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the location-settings check (the only call the app makes): satisfied when a provider is on. */
    @Override
    public TaskImpl execute(int kind, RequestBuilder call) {
        TaskImpl task = new TaskImpl();
        if (call.methodKey != CHECK_SETTINGS) {
            task.setException(new UnsupportedOperationException("Unknown call " + call.methodKey));
        } else if (isAnyProviderEnabled()) {
            task.setResult(new Status(0, "Location settings satisfied", null, null));
        } else {
            // Play services fails this check with a resolvable ApiException; here it is an
            // IllegalStateException, so no resolution dialog can follow.
            task.setException(new IllegalStateException("Location settings not satisfied: location is off"));
        }
        return task;
    }

    /** Requests updates for the holder's listener from each provider that is on, on the holder's looper. */
    @Override
    public TaskImpl register(RegistrationBuilder registration) {
        TaskImpl task = new TaskImpl();
        ListenerHandle holder = registration.holder;
        LocationRequest request = registration.registerCall.request;
        if (!(holder.listener instanceof LocationListener)) {
            throw new IllegalArgumentException(holder.type + " must implement android.location.LocationListener");
        }
        LocationListener listener = (LocationListener) holder.listener;
        LocationManager manager = locationManager();
        try {
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    // Only the interval and minimum distance are passed on; priority, maxUpdates,
                    // duration and the other request fields are ignored. Each provider that is on
                    // reports on its own.
                    manager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(),
                            request.getMinUpdateDistanceMeters(), listener, holder.looper);
                }
            }
            task.setResult(null);
        } catch (SecurityException | IllegalArgumentException e) {
            manager.removeUpdates(listener);
            task.setException(e);
        }
        return task;
    }

    /** Stops the updates of the listener. */
    @Override
    public TaskImpl unregister(ListenerRemovalRequest removal, int methodKey) {
        TaskImpl task = new TaskImpl();
        if (removal.listener instanceof LocationListener) {
            locationManager().removeUpdates((LocationListener) removal.listener);
            task.setResult(Boolean.TRUE);
        } else {
            task.setResult(Boolean.FALSE);
        }
        return task;
    }
}
