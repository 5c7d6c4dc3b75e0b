package activity;

import android.app.Activity;
import android.view.View;

import app.callbacks.TaskRunner;

/**
 * Banner ad listener: kind 0 serves MainActivity's banner, kind 1 Map's; the runner's target is that
 * screen. The ad container (id 2131230800 in both layouts) is shown when an ad loads and hidden when
 * loading fails.
 */
public final class AdListenerAdapter {
    public final int kind;
    public final TaskRunner runner;

    public AdListenerAdapter(int kind, TaskRunner runner) {
        this.kind = kind;
        this.runner = runner;
    }

    public void onAdLoaded() {
        setContainerVisibility(View.VISIBLE);
    }

    public void onAdFailedToLoad(int errorCode) {
        setContainerVisibility(View.GONE);
    }

    private void setContainerVisibility(int visibility) {
        View container = ((Activity) runner.target).findViewById(2131230800);
        if (container != null) {
            container.setVisibility(visibility);
        }
    }
}
