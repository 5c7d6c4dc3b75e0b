package systembars;

import android.view.Window;

/**
 * Keeps the system from drawing a contrast scrim behind the transparent navigation bar (API 29 and
 * up).
 */
public final class ContrastHelper {
    public static void disableContrastEnforcement(Window window) {
        // Callers must check the API level first, as older releases lack this method.
        window.setNavigationBarContrastEnforced(false);
    }
}
