package qibla;

import android.location.Location;

/**
 * Direction of the Kaaba from a location, in degrees clockwise from north.
 */
public final class QiblaCalculator {
    public static final double KAABA_LATITUDE = 21.422487;
    public static final double KAABA_LONGITUDE = 39.826206;

    /**
     * The initial great-circle bearing, against true north; with useTrueNorth false it is turned
     * to magnetic north by taking off the declination, as the dial then shows magnetic headings.
     */
    public static Float calculateBearing(Location location, boolean useTrueNorth, float declination) {
        double lat = Math.toRadians(location.getLatitude());
        double kaabaLat = Math.toRadians(KAABA_LATITUDE);
        // Positive when the Kaaba lies east of the location.
        double deltaLon = Math.toRadians(KAABA_LONGITUDE - location.getLongitude());
        double y = Math.sin(deltaLon) * Math.cos(kaabaLat);
        double x = Math.cos(lat) * Math.sin(kaabaLat) - Math.sin(lat) * Math.cos(kaabaLat) * Math.cos(deltaLon);
        float bearing = (float) Math.toDegrees(Math.atan2(y, x));
        if (!useTrueNorth) {
            bearing -= declination;
        }
        // atan2 gives -180..180, and the declination can push the bearing further. Java's % keeps
        // the sign, so adding 360 and taking % again maps -10 to 350.
        return ((bearing % 360f) + 360f) % 360f;
    }
}
