package edgetoedge;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/**
 * Lays the content out behind the system bars; the insets listeners pad it back.
 */
public final class EdgeToEdgeHelper {
    public static void apply(Activity activity) {
        // Without the insets listeners, content would stay under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }
}
