package format;

import android.content.Context;
import android.content.res.Configuration;

import com.dalrovex.digitalcompass.Function.Utility;
import com.dalrovex.digitalcompass.R;

import java.util.Locale;

/**
 * Texts of heading, coordinates (six formats), accuracy and elevation. "localized" picks the
 * direction and hemisphere letters of the device's language; otherwise the English ones are used.
 */
public final class FormatHelper {
    private static final double FEET_PER_METRE = 3.28084;

    /** The resources of the default (English) strings, for the non-localized letters. */
    private static Context lettersContext(Context context, boolean localized) {
        if (localized) {
            return context;
        }
        // A copy, so the context's own configuration and locale stay unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        // Strings resolved from this context come from the English resources, whatever the device
        // language.
        return context.createConfigurationContext(configuration);
    }

    /** "deg° dir", e.g. 45 gives "45° NE"; the degrees are rounded to a whole number in 0..359. */
    public static String formatHeading(Context context, float heading, boolean localized) {
        // 359.6 rounds to 360 and wraps to 0. Java's % keeps the sign, so -1 stays -1 here and is
        // lifted to 359.
        int degrees = Math.round(heading) % 360;
        if (degrees < 0) {
            degrees += 360;
        }
        return degrees + "\u00b0 " + Utility.getHeadingPoint(lettersContext(context, localized), degrees);
    }

    /**
     * Longitude comes first, as in Utility.formatCoordinate. The format is the "coordinateFormat"
     * setting: 1 DD, 2 DMS (the default), 3 DDM, 4 UTM, 5 MGRS, 6 DMS-2.
     */
    public static String formatCoordinates(Context context, double longitude, double latitude, boolean localized) {
        // Any stored value other than 1 and 3 to 6 falls back to DMS.
        switch (context.getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).getInt("coordinateFormat", 2)) {
            case 1:
                return formatDd(longitude, latitude);
            case 3:
                return formatDdm(context, longitude, latitude, localized);
            case 4:
                return formatUtm(longitude, latitude);
            case 5:
                return formatMgrs(longitude, latitude);
            case 6:
                return formatDms2(context, longitude, latitude, localized);
            default:
                return formatDms(context, longitude, latitude, localized);
        }
    }

    /** Decimal degrees, latitude first: "40.446000, -79.982000". */
    public static String formatDd(double longitude, double latitude) {
        // Locale.US keeps the decimal separator a dot in every device language.
        return String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
    }

    /** Degrees, minutes and whole seconds with hemisphere letters, e.g. "N 40°26'46\" W 79°58'55\"". */
    public static String formatDms(Context context, double longitude, double latitude, boolean localized) {
        return Utility.formatCoordinate(lettersContext(context, localized), longitude, latitude);
    }

    /** Degrees, minutes and seconds to two decimals with hemisphere letters. */
    public static String formatDms2(Context context, double longitude, double latitude, boolean localized) {
        Context letters = lettersContext(context, localized);
        return hemisphere(letters, latitude, R.string.n, R.string.s) + " " + degreesMinutesSeconds(latitude) + " "
                + hemisphere(letters, longitude, R.string.e, R.string.w) + " " + degreesMinutesSeconds(longitude);
    }

    /** Degrees and decimal minutes with hemisphere letters. */
    public static String formatDdm(Context context, double longitude, double latitude, boolean localized) {
        Context letters = lettersContext(context, localized);
        return hemisphere(letters, latitude, R.string.n, R.string.s) + " " + degreesMinutes(latitude) + " "
                + hemisphere(letters, longitude, R.string.e, R.string.w) + " " + degreesMinutes(longitude);
    }

    /** UTM on WGS84: zone and latitude band, easting, northing, e.g. "17T 630084 4833439". */
    public static String formatUtm(double longitude, double latitude) {
        double[] utm = toUtm(longitude, latitude);
        int zone = (int) utm[0];
        // Easting and northing are floored, so a point is given the metre square it lies in and is
        // never rounded up.
        return zone + band(latitude) + " " + Math.round(Math.floor(utm[1])) + " " + Math.round(Math.floor(utm[2]));
    }

    /** MGRS: zone and band, 100 km square letters, 5-digit easting and northing. */
    public static String formatMgrs(double longitude, double latitude) {
        double[] utm = toUtm(longitude, latitude);
        int zone = (int) utm[0];
        long easting = (long) Math.floor(utm[1]);
        long northing = (long) Math.floor(utm[2]);
        String[] columns = {"STUVWXYZ", "ABCDEFGH", "JKLMNPQR"};
        String rows = "ABCDEFGHJKLMNPQRSTUV";
        // Column letter sets repeat every three zones. Zone 17, easting 630084: set 17 % 3 = 2,
        // "JKLMNPQR", index 6 - 1 = 5, so P.
        char column = columns[zone % 3].charAt((int) (easting / 100000) - 1);
        // Even zones shift the row letters by 5. Zone 17, northing 4833439: 48 % 20 = 8, so J,
        // giving "17T PJ 30084 33439".
        char row = rows.charAt((int) ((northing / 100000 + (zone % 2 == 0 ? 5 : 0)) % 20));
        return zone + band(latitude) + " " + column + row + " "
                + String.format(Locale.US, "%05d %05d", easting % 100000, northing % 100000);
    }

    private static String band(double latitude) {
        // Bands are 8° from -80. 40.446 gives (120.446 / 8) = 15, so T. Clamped 84 gives index 20,
        // the second X, as X spans 72..84.
        int index = (int) Math.floor((Math.max(-80.0, Math.min(84.0, latitude)) + 80.0) / 8.0);
        return String.valueOf("CDEFGHJKLMNPQRSTUVWXX".charAt(index));
    }

    /** Zone, easting and northing (transverse Mercator, scale 0.9996, WGS84 ellipsoid). */
    private static double[] toUtm(double longitude, double latitude) {
        // Six-degree zones from -180. Longitude -79.982 gives 100.018 / 6 = 16, so zone 17.
        // Longitude 180 would give 61 and is capped at 60.
        int zone = (int) Math.floor((longitude + 180.0) / 6.0) + 1;
        if (zone > 60) {
            zone = 60;
        }
        // These are the UTM grid's exceptions for southern Norway and Svalbard, which override the
        // regular zone.
        if (latitude >= 56.0 && latitude < 64.0 && longitude >= 3.0 && longitude < 12.0) {
            zone = 32;
        } else if (latitude >= 72.0 && latitude < 84.0 && longitude >= 0.0 && longitude < 42.0) {
            zone = longitude < 9.0 ? 31 : longitude < 21.0 ? 33 : longitude < 33.0 ? 35 : 37;
        }
        double a = 6378137.0;
        double f = 1 / 298.257223563;
        double e2 = f * (2 - f);
        double ep2 = e2 / (1 - e2);
        double k0 = 0.9996;
        double phi = Math.toRadians(latitude);
        // Offset from the zone's central meridian. Zone 17: 16 * 6 - 180 + 3 = -81.
        double lambda = Math.toRadians(longitude - ((zone - 1) * 6 - 180 + 3));
        double sin = Math.sin(phi);
        double cos = Math.cos(phi);
        double n = a / Math.sqrt(1 - e2 * sin * sin);
        double t = Math.tan(phi) * Math.tan(phi);
        double c = ep2 * cos * cos;
        double aa = cos * lambda;
        double m = a * ((1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256) * phi
                - (3 * e2 / 8 + 3 * e2 * e2 / 32 + 45 * e2 * e2 * e2 / 1024) * Math.sin(2 * phi)
                + (15 * e2 * e2 / 256 + 45 * e2 * e2 * e2 / 1024) * Math.sin(4 * phi)
                - (35 * e2 * e2 * e2 / 3072) * Math.sin(6 * phi));
        // The 500000 m false easting keeps eastings positive on both sides of the central
        // meridian.
        double easting = k0 * n * (aa + (1 - t + c) * Math.pow(aa, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(aa, 5) / 120) + 500000.0;
        double northing = k0 * (m + n * Math.tan(phi) * (aa * aa / 2
                + (5 - t + 9 * c + 4 * c * c) * Math.pow(aa, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(aa, 6) / 720));
        // The 10000000 m false northing keeps southern-hemisphere northings positive.
        if (latitude < 0) {
            northing += 10000000.0;
        }
        return new double[]{zone, easting, northing};
    }

    /**
     * Zero counts as positive: the equator is N and the prime meridian E.
     */
    private static String hemisphere(Context context, double value, int positive, int negative) {
        return context.getString(value >= 0 ? positive : negative);
    }

    // Each text is rounded once, to its last shown digit, before it is split, so rounding carries
    // into the minutes and degrees instead of showing 60 (0.9999999 gives 1°0.000', not 0°60.000').
    private static String degreesMinutes(double value) {
        long thousandths = Math.round(Math.abs(value) * 60000.0);
        return String.format(Locale.US, "%d\u00b0%d.%03d'", thousandths / 60000, thousandths % 60000 / 1000, thousandths % 1000);
    }

    private static String degreesMinutesSeconds(double value) {
        // 40.446 gives 14560560 hundredths of a second, which is 40°26'45.60".
        long hundredths = Math.round(Math.abs(value) * 360000.0);
        return String.format(Locale.US, "%d\u00b0%d'%d.%02d\"", hundredths / 360000, hundredths % 360000 / 6000,
                hundredths % 6000 / 100, hundredths % 100);
    }


    /** Metres or feet by unit system (1 imperial); withSign puts "±" in front. */
    public static String formatAccuracy(Context context, int unitSystem, float metres, boolean withSign) {
        return (withSign ? "\u00b1" : "") + length(unitSystem, metres);
    }

    /** The elevation in metres or feet by unit system (1 imperial). */
    public static String formatAltitude(Context context, int unitSystem, Float metres, boolean onMainScreen) {
        return length(unitSystem, metres);
    }

    private static String length(int unitSystem, double metres) {
        // Rounded to whole units. 100 m gives 328 ft.
        return unitSystem == 1 ? Math.round(metres * FEET_PER_METRE) + " ft" : Math.round(metres) + " m";
    }
}
