package compat;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;

/**
 * The mean-sea-level altitude of a fix, as androidx.core's LocationCompat has it (core 1.5.0 does
 * not): from API 34 the framework's value, before that the extra
 * "androidx.core.location.extra.MSL_ALTITUDE".
 */
public final class CompatHelper {
    private CompatHelper() {
    }

    public static boolean hasExtra(Location location, String key) {
        Bundle extras = location.getExtras();
        return extras != null && extras.containsKey(key);
    }

    public static double getMslAltitude(Location location) {
        // UPSIDE_DOWN_CAKE is API 34.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return location.getMslAltitudeMeters();
        }
        Bundle extras = location.getExtras();
        // Without extras or the key this is 0.0, so hasExtra is needed to tell a real 0 m from
        // none.
        return extras == null ? 0.0 : extras.getDouble("androidx.core.location.extra.MSL_ALTITUDE");
    }
}
