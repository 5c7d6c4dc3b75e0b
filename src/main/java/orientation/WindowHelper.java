package orientation;

import android.os.VibrationEffect;
import android.view.Window;

/**
 * Window and vibration calls of API 29 and up.
 */
public final class WindowHelper {
    /** Keeps the system from drawing a contrast scrim behind the transparent status bar. */
    public static void disableStatusBarContrastEnforcement(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Predefined effects exist only from API 29; VibrationCompat's one-shot tick covers API 26 to
     * 28.
     */
    public static VibrationEffect createClickEffect() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
    }
}
