// Stand-in for merged library helpers (OkHttp's task logging and duration format, Play services'
// dp and screen-size helpers, minified): plain framework and java.util.logging calls.
package app.util;

import android.app.Activity;
import android.util.TypedValue;

import app.concurrent.ScheduledTask;
import app.concurrent.TaskGroup;
import app.concurrent.TaskScheduler;

public final class Helpers {
    public static int dpToPx(Activity activity, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public static float screenHeightPx(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Nanoseconds as a right-aligned "123 ms" text, rounded to the nearest millisecond. */
    public static String formatDuration(long nanos) {
        // Always in ms here; OkHttp switches to µs or s by size.
        return String.format("%6s", (nanos + 500_000L) / 1_000_000L + " ms");
    }

    public static void logTask(ScheduledTask task, TaskGroup group, String message) {
        TaskScheduler.logger.fine(group + " " + message + ": " + task);
    }
}
