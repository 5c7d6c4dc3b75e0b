// Stand-in for androidx.core AutoScrollHelper's private ClampedScroller: a value that ramps up from
// 0 to 0.5 after start and on to 1 after stop.
package app.widget;

public class RampedScroller {
    public int rampUpDuration;
    public int effectiveRampDown;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public float targetVelocityY;

    public float getValueAt(long now) {
        if (now < startTime) {
            return 0.0F;
        }
        if (stopTime < 0L || now < stopTime) {
            return 0.5F * clamp((now - startTime) / (float) rampUpDuration);
        }
        return (1.0F - stopValue) + stopValue * clamp((now - stopTime) / (float) effectiveRampDown);
    }

    private static float clamp(float value) {
        return value > 1.0F ? 1.0F : (value < 0.0F ? 0.0F : value);
    }
}
