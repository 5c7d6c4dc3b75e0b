package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the settings in "PREF_FILES". Switches are stored as int and are on when the
 * stored value is 1; the settings screen toggles them with XOR.
 */
public final class PrefsHelper {
    /**
     * Every setting lives in this one file, so renaming it loses all stored values.
     */
    public static final String PREF_FILE = "PREF_FILES";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Any stored value other than 1 reads as off, including 0.
     */
    private static boolean isOn(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue) == 1;
    }

    /** 1 when premium was bought; the billing manager stores it from the owned purchases. */
    public static int getPremiumStatus(Context context) {
        // Defaults to 0, so premium is off until a purchases query stores 1.
        return prefs(context).getInt("premiumStatus", 0);
    }

    public static void setPremiumStatus(Context context, int premiumStatus) {
        prefs(context).edit().putInt("premiumStatus", premiumStatus).apply();
    }

    /** The address of the sun-times service; runs and tests point it at this machine. */
    public static String getSunTimesUrl(Context context) {
        return prefs(context).getString("sunTimesUrl", "https://api.sunrise-sunset.org/json");
    }

    /**
     * Defaults differ per switch. Flashlight, camera view, qibla and haptic start on. Camera mode,
     * true north, screen-on and AMSensor start off.
     */
    public static boolean isFlashlightEnabled(Context context) {
        return isOn(context, "flashlight", 1);
    }

    /** The camera-view switch of the settings screen. */
    public static boolean isCameraServiceEnabled(Context context) {
        return isOn(context, "cameraService", 1);
    }

    /** Whether the main screen's camera button turned camera mode on. */
    public static boolean isCameraEnabled(Context context) {
        return isOn(context, "camera", 0);
    }

    public static boolean isQiblaEnabled(Context context) {
        return isOn(context, "qibla", 1);
    }

    /** 0 metric, 1 imperial, -1 not chosen yet. */
    public static int getUnitSystem(Context context) {
        // The -1 default lets callers tell an unset choice from metric (0).
        return prefs(context).getInt("unitSystem", -1);
    }

    public static void setUnitSystem(Context context, int unitSystem) {
        prefs(context).edit().putInt("unitSystem", unitSystem).apply();
    }

    /**
     * Needed because 0 is both a valid declination and the getter's default.
     */
    public static boolean hasTrueNorthDeclination(Context context) {
        return prefs(context).contains("trueNorthDeclination");
    }

    public static float getTrueNorthDeclination(Context context) {
        return prefs(context).getFloat("trueNorthDeclination", 0f);
    }

    public static void setTrueNorthDeclination(Context context, float declination) {
        prefs(context).edit().putFloat("trueNorthDeclination", declination).apply();
    }

    /** 1 DD, 2 DMS, 3 DDM, 4 UTM, 5 MGRS, 6 DMS-2. */
    public static void setCoordinateFormat(Context context, int format) {
        // Values outside 1 to 6 are stored as given.
        prefs(context).edit().putInt("coordinateFormat", format).apply();
    }

    public static boolean isUseTrueNorth(Context context) {
        return isOn(context, "useTrueNorth", 0);
    }

    public static void setUseTrueNorth(Context context, boolean useTrueNorth) {
        // Stored as an int so isOn reads it like the other switches.
        prefs(context).edit().putInt("useTrueNorth", useTrueNorth ? 1 : 0).apply();
    }

    /** 1 localized direction letters, 2 English letters. */
    public static int getDirectionFormat(Context context) {
        // Defaults to 1, the localized letters.
        return prefs(context).getInt("directionFormat", 1);
    }

    /** Keep the screen on. */
    public static boolean isDeviceScreenEnabled(Context context) {
        return isOn(context, "deviceScreen", 0);
    }

    /** Vibrate on the 30° marks. */
    public static boolean isHapticEnabled(Context context) {
        return isOn(context, "vibrate", 1);
    }

    /** Accelerometer and magnetometer instead of the rotation-vector sensor. */
    public static boolean isAMSensorEnabled(Context context) {
        return isOn(context, "AMSensor", 0);
    }
}
