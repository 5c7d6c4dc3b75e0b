package orientation;

import android.location.Location;
import android.location.LocationListener;
import android.os.SystemClock;

/**
 * Registration and removal both use this one instance held by MainRepository. Each fix is timed
 * on the elapsedRealtime clock and handed to the repository's host.
 */
public final class LocationListenerWrapper implements LocationListener {
    public final MainRepository tracker;

    public LocationListenerWrapper(MainRepository mainRepository) {
        this.tracker = mainRepository;
    }

    @Override
    public void onLocationChanged(Location location) {
        tracker.lastFixTime = SystemClock.elapsedRealtime();
        if (tracker.host != null) {
            ((LocationCallbacks) tracker.host).onLocationUpdate(location);
        }
    }
}
