package tasks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import orientation.LocationCallbacks;
import orientation.MainRepository;

/**
 * Kind 8: the result of MainRepository.requestCurrentLocation's location-settings check. When no
 * provider is on, the activity opens the system location settings (the prompt to turn location
 * on). When one is, the current fix is asked for and handed to the host's onLocationFix, or
 * onLocationTimeout when none comes.
 */
public final class ResultCallback implements OnCompleteListener {
    public final int kind;
    /** The MainRepository that ran the check. */
    public final Object owner;
    /** The activity the check was run for. */
    public final Object activity;

    public ResultCallback(int kind, Object owner, Object activity) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onComplete(TaskImpl task) {
        Activity host = (Activity) activity;
        if (host.isFinishing()) {
            return;
        }
        if (!task.isSuccessful()) {
            try {
                host.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
                // No settings screen to send the user to.
            }
            return;
        }
        MainRepository repository = (MainRepository) owner;
        if (!MainRepository.hasLocationPermission(host) || !(repository.host instanceof LocationCallbacks)) {
            return;
        }
        LocationCallbacks callbacks = (LocationCallbacks) repository.host;
        LocationManager manager = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            manager.getCurrentLocation(provider, null, ContextCompat.getMainExecutor(host),
                    location -> deliver(callbacks, location));
        } else {
            deliver(callbacks, manager.getLastKnownLocation(provider));
        }
    }

    private static void deliver(LocationCallbacks callbacks, Location location) {
        if (location != null) {
            callbacks.onLocationFix(location);
        } else {
            callbacks.onLocationTimeout();
        }
    }
}
