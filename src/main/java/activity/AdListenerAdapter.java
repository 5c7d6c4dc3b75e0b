package activity;

import android.app.Activity;
import android.view.View;

import app.callbacks.TaskRunner;
import com.dalrovex.digitalcompass.R;

/**
 * Banner ad listener: kind 0 serves MainActivity's banner, kind 1 Map's; the runner's target is that
 * screen. The ad container (R.id.ad_container in both layouts) is hidden when loading fails.
 */
public final class AdListenerAdapter {
    public final int kind;
    public final TaskRunner runner;

    public AdListenerAdapter(int kind, TaskRunner runner) {
        this.kind = kind;
        this.runner = runner;
    }

    public void onAdFailedToLoad(int errorCode) {
        // The cast requires the runner's target to be an Activity, and kind is never consulted.
        View container = ((Activity) runner.target).findViewById(R.id.ad_container);
        // A layout without the container leaves nothing to hide.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
