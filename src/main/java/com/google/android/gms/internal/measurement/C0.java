package com.google.android.gms.internal.measurement;

/**
 * OrientationTracker's tilt smoothing, which the minifier moved into this class.
 */
public final class C0 {
    /**
     * Moves base toward value by factor of the gap between value and previous; OrientationTracker
     * passes the previous smoothed value as both previous and base.
     */
    public static float f(float value, float previous, float factor, float base) {
        // With previous as base, value 20, previous 10 and factor 0.1 give 10 + 10 × 0.1 = 11.
        return base + (value - previous) * factor;
    }
}
