package orientation;

import android.location.Location;
import android.location.LocationListener;
import android.os.SystemClock;

/**
 * Registration and removal both use this one instance held by MainRepository. Each fix is timed
 * on the elapsedRealtime clock and handed to the repository's host.
 */
public final class LocationListenerWrapper implements LocationListener {
    public final MainRepository repository;

    public LocationListenerWrapper(MainRepository mainRepository) {
        this.repository = mainRepository;
    }

    @Override
    public void onLocationChanged(Location location) {
        repository.lastFixTime = SystemClock.elapsedRealtime();
        if (repository.host != null) {
            ((LocationCallbacks) repository.host).onLocationUpdate(location);
        }
    }
}
