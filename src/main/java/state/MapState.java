package state;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.Location;

import app.util.PrefsHelper;

/**
 * What the map screen knows between events: the last fix, the sensor readings and the camera and
 * ad flags.
 */
public final class MapState {
    /** The last fix, or null before the first one. */
    public Location location;
    /** Passed to the formatters as their localized-letters flag. */
    public boolean localized;
    /** The magnetic heading in degrees from the orientation tracker, or null before the first. */
    public Float bearing;
    /** The magnetic field strength in µT. */
    public int fieldStrength;
    /** The magnetometer's SensorManager accuracy (0 unreliable .. 3 high). */
    public int accuracy;
    /** The drawable of the position marker's current icon, 0 before the marker exists. */
    public int iconRes;
    /** Whether the camera follows each fix. */
    public boolean followCamera;
    /** The last known speed in m/s, or null. */
    public Float speed;
    /** The banner has been requested once on this screen. */
    public boolean adRequested;
    /** The camera has been moved to the first fix. */
    public boolean cameraInitialized;

    /**
     * Fields start at Java defaults: location and bearing null, every flag false.
     */
    public MapState() {
    }

    /**
     * The accuracy as three levels with the main screen's wording: 0 low (unreliable or low), 1
     * medium, 2 high.
     */
    public int accuracyLevel() {
        // 0 unreliable and 1 low give 0, 2 medium gives 1, 3 high gives 2. Anything above 3 also
        // gives 2, and anything below 0 gives 0.
        if (accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
            return 0;
        }
        return accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM ? 1 : 2;
    }

    /**
     * The heading to show, in [0, 360): the bearing, plus the stored declination when true north
     * is on and a finite declination has been stored; null without a bearing.
     */
    public Float displayHeading(Context context) {
        if (bearing == null) {
            return null;
        }
        float heading = bearing;
        if (PrefsHelper.isUseTrueNorth(context) && PrefsHelper.hasTrueNorthDeclination(context)) {
            float declination = PrefsHelper.getTrueNorthDeclination(context);
            // A stored NaN or infinite declination is ignored, so the heading falls back to the
            // magnetic bearing.
            if (Float.isFinite(declination)) {
                heading += declination;
            }
        }
        // Java's % keeps the sign, hence the second wrap: 350 plus a declination of 15 gives 365,
        // which becomes 5; -5 becomes 355.
        return ((heading % 360f) + 360f) % 360f;
    }
}
