/*
 * Runs a per-frame Choreographer loop that eases the owner's shown heading, lastAzimuth, toward
 * its latest reading, azimuth, and reports each value with isUpright to the owner's listener. All
 * state lives on the OrientationTracker owner.
 */
package orientation;

import android.view.Choreographer;

public final class FrameTicker implements Choreographer.FrameCallback {
    public final OrientationTracker owner;

    public FrameTicker(OrientationTracker orientationTracker) {
        this.owner = orientationTracker;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        long previousTime;
        OrientationTracker orientationTracker = this.owner;
        if (!orientationTracker.isListening) {
            return;
        }
        if (orientationTracker.listener != null && !Float.isNaN(orientationTracker.azimuth)) {
            // A NaN lastAzimuth or a zero lastUpdateTime means there was no earlier frame, so the
            // shown heading jumps straight to the reading.
            if (Float.isNaN(orientationTracker.lastAzimuth) || (previousTime = orientationTracker.lastUpdateTime) == 0) {
                float azimuth = orientationTracker.azimuth;
                orientationTracker.lastAzimuth = azimuth;
                orientationTracker.lastUpdateTime = frameTimeNanos;
                orientationTracker.listener.onSmoothedValue(azimuth, orientationTracker.isUpright);
            } else {
                // Ease the shown heading toward the latest reading; the step is capped at 50 ms.
                float elapsedSeconds = Math.max(0.0f, Math.min(0.05f, (frameTimeNanos - previousTime) / 1.0E9f));
                float delta = OrientationTracker.wrapDegrees(orientationTracker.azimuth - orientationTracker.lastAzimuth);
                if (Math.abs(delta) <= 0.1f) {
                    orientationTracker.lastAzimuth = orientationTracker.azimuth;
                } else {
                    // Moves a fraction 1 - exp(-t/0.1) of the gap: at t = 0.016 s that is about
                    // 0.148, so a 20 degree gap shrinks by about 3 degrees.
                    orientationTracker.lastAzimuth = OrientationTracker.wrapDegrees((delta * (1.0f - ((float) Math.exp((-elapsedSeconds) / 0.1f)))) + orientationTracker.lastAzimuth);
                }
                orientationTracker.lastUpdateTime = frameTimeNanos;
                orientationTracker.listener.onSmoothedValue(orientationTracker.lastAzimuth, orientationTracker.isUpright);
            }
        }
        // Reposted even with no listener or a NaN azimuth, so only isListening stops the loop.
        Choreographer.getInstance().postFrameCallback(this);
    }
}
