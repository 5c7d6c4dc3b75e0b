package cutout;

import android.view.WindowManager;

/**
 * Lets the window draw into the display cutout on the short edges (API 28 and up).
 */
public final class DisplayCutoutHelper {
    /**
     * Callers must check for API 28 first, since this field and constant do not exist below it.
     */
    public static void useShortEdges(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
