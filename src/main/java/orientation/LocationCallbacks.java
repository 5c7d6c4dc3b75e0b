/*
 * Host-side events, delivered by casting MainRepository's host activity to this type.
 */
package orientation;

import android.location.Location;

public interface LocationCallbacks {
    void onLocationUpdate(Location location);

    void onLocationFix(Location location);

    void onLocationTimeout();

    void onAddressResolved(String address);

    void onProvidersChanged();
}
