package listeners;

import android.content.Context;

import com.dalrovex.digitalcompass.MainActivity;
import com.google.android.gms.internal.ads.am;

import tasks.OnCompleteListener;
import tasks.TaskImpl;

/**
 * Kind 6: the review-info request of the rating prompt completed; on success the review flow is
 * launched and the time of the ask is kept, so the next ask waits at least 24 hours.
 */
public final class ResultCallback implements OnCompleteListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onComplete(TaskImpl task) {
        MainActivity activity = (MainActivity) first;
        // A failed request stores no timestamp, so the next ask is not delayed.
        if (!task.isSuccessful()) {
            return;
        }
        ((am) second).launchReviewFlow(activity, task.getResult());
        // The time is stored after the review flow has been launched.
        activity.getSharedPreferences("PREF_FILE", Context.MODE_PRIVATE).edit()
                .putLong("lastAskRateTimestamp", System.currentTimeMillis()).apply();
    }
}
