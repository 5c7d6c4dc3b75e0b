/*
 * Picks one of two unrelated actions by kind, with first and second holding whatever that kind
 * needs; any other kind does nothing.
 */
package runnables;

import android.view.View;
import android.widget.TextView;

import com.dalrovex.digitalcompass.MainActivity;
import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Small tasks: kind 13 shows a resolved address on the main screen; kind 17 hands the value of a
 * completed future (first) to its callback (second), or the failure.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                MainActivity activity = (MainActivity) first;
                activity.compassState.address = (String) second;
                // The address is stored first, so it is kept even when locationViews is null and
                // nothing is drawn.
                if (activity.locationViews != null) {
                    TextView addressText = (TextView) activity.locationViews.addressText;
                    addressText.setText((String) second);
                    addressText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 17: {
                FutureCallback callback = (FutureCallback) second;
                try {
                    // get() blocks until the future finishes, so an unfinished future makes this
                    // thread wait.
                    callback.onSuccess(((Future) first).get());
                } catch (ExecutionException e) {
                    // ExecutionException only wraps the task's own failure, so its cause is passed
                    // on instead of the wrapper.
                    callback.onFailure(e.getCause());
                } catch (InterruptedException | RuntimeException e) {
                    // Interruption, cancellation and an exception thrown by onSuccess itself all
                    // reach onFailure here.
                    callback.onFailure(e);
                }
                break;
            }
            default:
                break;
        }
    }
}
