/*
 * Stores two settings as ints in the PREF_FILE preferences: the toggles write 1 for on and 0 for
 * off, and reads see -1 when a key was never written.
 */
package com.dalrovex.digitalcompass.Function;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceHelper {

    public static boolean isDeviceScreenOn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREF_FILE, Context.MODE_PRIVATE);
        int deviceScreen = sharedPreferences.getInt("deviceScreen", -1);
        // Only 1 counts as on, so the screen setting starts off.
        return deviceScreen == 1;
    }

    public static boolean isLocationEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREF_FILE, Context.MODE_PRIVATE);
        int locationService = sharedPreferences.getInt("locationService", -1);
        // Anything but 0 counts as on, so location starts enabled.
        return locationService == -1 || locationService != 0;
    }

    public static void toggleDeviceScreenOn(Context context) {
        boolean on = isDeviceScreenOn(context);

        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate read sees the new value.
        editor.putInt("deviceScreen", on ? 0 : 1);
        editor.apply();
    }

    public static void toggleLocationOn(Context context) {
        boolean on = isLocationEnabled(context);

        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("locationService", on ? 0 : 1);
        editor.apply();
    }
}
