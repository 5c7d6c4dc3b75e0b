/*
 * Runs on the main thread. Each fix first updates compassState, then the views that read it, and
 * finally queues the background lookups.
 */
package activity;

import android.hardware.GeomagneticField;
import android.location.Address;
import android.location.Location;
import android.view.View;

import com.dalrovex.digitalcompass.MainActivity;

import app.util.PrefsHelper;
import format.FormatHelper;
import qibla.QiblaCalculator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies a location fix to the main screen on the main thread: kind 1 for each update, kind 0
 * for the fix of a current-location request. The declination at the fix is stored for true north,
 * the elevation and coordinates are shown, the qibla bearing follows, and the address (and, until
 * they are known, the sun times) are looked up on the repository's executor.
 */
public final class LocationUpdateTask implements Runnable {
    public final MainActivity activity;
    public final Location location;
    public final int kind;

    public LocationUpdateTask(MainActivity activity, Location location, int kind) {
        this.activity = activity;
        this.location = location;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        Location location = this.location;
        // Stored first, so anything reading compassState while the views update sees the new fix.
        activity.compassState.location = location;

        // GeomagneticField takes latitude and longitude in degrees, altitude in metres and a time
        // in milliseconds. Location.getAltitude() returns 0 when the fix has no altitude, so such
        // fixes are treated as sea level.
        float declination = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), System.currentTimeMillis()).getDeclination();
        // Persisted as well as kept in memory. The settings list shows its reference-north row
        // only once a declination has been stored (hasTrueNorthDeclination).
        PrefsHelper.setTrueNorthDeclination(activity, declination);
        activity.compassState.declinationOffset = declination;

        // A fix without altitude leaves the previous altitude value and text in place.
        if (location.hasAltitude()) {
            activity.compassState.altitude = (float) location.getAltitude();
            activity.viewBinding.altitudeText.setText(FormatHelper.formatAltitude(activity,
                    PrefsHelper.getUnitSystem(activity), activity.compassState.altitude, true));
        }
        // The formatter takes longitude before latitude.
        activity.viewBinding.coordinatesText.setText(FormatHelper.formatCoordinates(activity,
                location.getLongitude(), location.getLatitude(), activity.compassState.localized));
        // Rechecked on every fix: the true-north button appears only when the orientation tracker
        // reports its sensors.
        activity.viewBinding.trueNorthButton.setVisibility(activity.orientationTracker.hasSensors() ? View.VISIBLE : View.GONE);

        Float bearing = QiblaCalculator.calculateBearing(location, PrefsHelper.isUseTrueNorth(activity), declination);
        activity.compassState.qiblaBearing = bearing;
        activity.viewBinding.compassView.setQiblaBearing(bearing);
        activity.updateLocationText(location);

        // Geocoder.getFromLocation blocks, so it runs on the repository's executor;
        // onAddressResolved is called from that thread.
        activity.locationHelper.executor.execute(() -> {
            List<Address> addresses;
            try {
                addresses = activity.locationHelper.geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException | IllegalArgumentException e) {
                // A network failure or invalid coordinates skips the address update silently.
                return;
            }
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            List<String> lines = new ArrayList<>();
            // Copies every line up to getMaxAddressLineIndex(). For example, a maximum index of 1
            // yields two lines joined by one newline. With no lines the index is -1, so the text
            // is empty.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                lines.add(address.getAddressLine(i));
            }
            activity.onAddressResolved(String.join("\n", lines));
        });
        // Sun times are only requested while no LocationData is held. onSunTimes stores it only
        // for a non-null result, so a failed lookup is retried on the next fix.
        if (activity.compassState.locationData == null) {
            activity.locationHelper.executor.execute(new SunTimesTask(new MainCallbacks(activity, 5), location));
        }
    }
}
