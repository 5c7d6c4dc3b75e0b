package activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The settings screen's name for BackPressCallback (Setting registers it with mode 1).
 */
public final class ActivityCallback extends BackPressCallback {
    /**
     * Adds no behaviour of its own; the mode and the back handling come from BackPressCallback.
     */
    public ActivityCallback(AppCompatActivity activity, int mode) {
        super(activity, mode);
    }
}
