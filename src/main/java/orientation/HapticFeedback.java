/*
 * Holds the detent haptics' changing values and the vibrator; it has no methods of its own.
 */
package orientation;

import android.content.Context;
import android.os.Vibrator;

/**
 * State of the detent haptics; MainActivity.onSmoothedValue drives it.
 */
public final class HapticFeedback {
    public boolean enabled;
    /**
     * NaN before the first angle and detent are seen, since every comparison with NaN is false.
     */
    public float lastAngle = Float.NaN;
    public float lastDetent = Float.NaN;
    public boolean inDetent;
    public boolean movedSinceDetent = true;
    public long lastVibrationTime = 0L;
    public final Vibrator vibrator;

    public HapticFeedback(Context context) {
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
