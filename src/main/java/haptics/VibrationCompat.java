package haptics;

import android.os.VibrationEffect;

/**
 * The detent tick for API 26 to 28, which have no predefined tick effect.
 */
public final class VibrationCompat {
    public static VibrationEffect createTickEffect() {
        // A 20 ms one-shot at the default strength.
        return VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
