package activity;

import android.content.DialogInterface;

import com.dalrovex.digitalcompass.MainActivity;

/**
 * Once the location dialog is gone, its views are no longer refreshed.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, by button, back or an outside touch, clears the views, so the sun-time
        // callback skips them.
        activity.locationViews = null;
    }
}
