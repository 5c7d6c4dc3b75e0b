/*
 * A plain mutable holder for the main screen's values and flags, with no logic of its own, so each
 * field means whatever its writers store.
 */
package model;

import android.location.Location;

/**
 * State of the main screen; MainActivity sets every field in onCreate.
 */
public final class AppState {
    public long timestamp;
    public boolean ready;
    public LocationData locationData;
    public Location location;
    /**
     * Boxed like qiblaBearing, so either can be left null where a primitive would read as zero.
     */
    public Float altitude;
    public String address;
    public boolean localized;
    public int fieldStrength;
    public int magneticAccuracy;
    public float heading;
    public Float qiblaBearing;
    public boolean useTrueNorth;
    public float declinationOffset;
    public boolean sensorsReady;
    public boolean adsInitialized;
    public boolean permissionRequestPending;
    public boolean consentRequested;
    public boolean consentResolved;
    public boolean reviewRequested;
    public boolean firstLaunch;
    public boolean skipAnimation;
}
