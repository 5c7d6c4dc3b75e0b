/*
 * Stateless display helpers: dp-to-pixel conversion, degree-minute-second formatting of latitude
 * and longitude with hemisphere letters, and mapping an azimuth to one of eight compass-point
 * labels.
 */
package com.dalrovex.digitalcompass.Function;

import android.content.Context;

import com.dalrovex.digitalcompass.R;

public class Utility {

    /**
     * Example: with density 2.0, 16 dp gives 32 px.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }


    public static String formatCoordinate(Context context, double longitude, double latitude) {
        // Works in whole seconds of arc: -33.8568 rounds to -121884 s, integer division gives -33
        // degrees, and the absolute remainder of 3084 s splits into 51 minutes and 24 seconds,
        // printed with S from the input's sign.
        int latSeconds = (int) Math.round(latitude * 3600.0);
        int latDegrees = latSeconds / 3600;
        latSeconds = Math.abs(latSeconds % 3600);
        int latMinutes = latSeconds / 60;
        latSeconds %= 60;
        // The hemisphere comes from the double, not latDegrees, because degrees truncate to 0
        // between -1 and 0; -0.5 prints as S 0°30'0".
        String lat = latitude >= 0 ? context.getResources().getString(R.string.n) : context.getResources().getString(R.string.s);
        int longSeconds = (int) Math.round(longitude * 3600.0);
        int longDegrees = longSeconds / 3600;
        longSeconds = Math.abs(longSeconds % 3600);
        int longMinutes = longSeconds / 60;
        longSeconds %= 60;
        String longD = longitude >= 0 ? context.getResources().getString(R.string.e) : context.getResources().getString(R.string.w);
        return lat + " " + Math.abs(latDegrees) + "\u00b0" + latMinutes + "'" + latSeconds + "\" " + longD + " " + Math.abs(longDegrees) + "\u00b0" + longMinutes + "'" + longSeconds + "\"";
    }

    public static String getHeadingPoint(Context context, float azimuth) {
        // The range tests are independent and do not overlap, so at most one assignment runs; NaN
        // matches none and keeps the NW default.
        String where = context.getResources().getString(R.string.nw);
        // Cardinal points get 20-degree sectors and diagonals 70; for example 80 is NE and 80.5 is
        // E, and out-of-range values such as -5 and 400 both give N.
        if(azimuth >= 350 || azimuth <= 10)
            where = context.getResources().getString(R.string.n);
        if(azimuth < 350 && azimuth > 280)
            where = context.getResources().getString(R.string.nw);
        if(azimuth <= 280 && azimuth > 260)
            where = context.getResources().getString(R.string.w);
        if(azimuth <= 260 && azimuth > 190)
            where = context.getResources().getString(R.string.sw);
        if(azimuth <= 190 && azimuth > 170)
            where = context.getResources().getString(R.string.s);
        if(azimuth <= 170 && azimuth > 100)
            where = context.getResources().getString(R.string.se);
        if(azimuth <= 100 && azimuth > 80)
            where = context.getResources().getString(R.string.e);
        if(azimuth <= 80 && azimuth > 10)
            where = context.getResources().getString(R.string.ne);
        return where;
    }

    public static String formatLongitude(Context context, double longitude, double latitude) {
        // Same whole-second split as formatCoordinate, for longitude only, with E or W taken from
        // the sign of longitude.
        int longSeconds = (int) Math.round(longitude * 3600.0);
        int longDegrees = longSeconds / 3600;
        longSeconds = Math.abs(longSeconds % 3600);
        int longMinutes = longSeconds / 60;
        longSeconds %= 60;
        String longD = longitude >= 0 ? context.getResources().getString(R.string.e) : context.getResources().getString(R.string.w);
        return longD + " " + Math.abs(longDegrees) + "\u00b0" + longMinutes + "'" + longSeconds + "\"";
    }

    public static String formatLatitude(Context context, double longitude, double latitude) {
        // Same whole-second split as formatCoordinate, for latitude only, with N or S taken from
        // the sign of latitude.
        int latSeconds = (int) Math.round(latitude * 3600.0);
        int latDegrees = latSeconds / 3600;
        latSeconds = Math.abs(latSeconds % 3600);
        int latMinutes = latSeconds / 60;
        latSeconds %= 60;
        String lat = latitude >= 0 ? context.getResources().getString(R.string.n) : context.getResources().getString(R.string.s);

        return lat + " " + Math.abs(latDegrees) + "\u00b0" + latMinutes + "'" + latSeconds + "\"";
    }
}
