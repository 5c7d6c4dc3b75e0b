package altitude;

import callbacks.ValueCallback;

/**
 * The altitude of a fix for the map screen: the mean-sea-level altitude the caller found (or the
 * fix's own altitude), handed to the callback at once on the calling thread; null when the fix has
 * none. No elevation is looked up online.
 */
public final class AltitudeFetcher {
    private AltitudeFetcher() {
    }

    /**
     * latitude and longitude are not read; the callback receives mslAltitudeMeters as given, null
     * included, before fetch returns.
     */
    public static void fetch(double latitude, double longitude, Double mslAltitudeMeters, ValueCallback callback) {
        callback.onValueChanged(mslAltitudeMeters);
    }
}
