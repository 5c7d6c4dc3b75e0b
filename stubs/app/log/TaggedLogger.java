// Stand-in for the logger of Guava's SequentialExecutor (java.util.logging there): writes to Android's log.
package app.log;

import android.util.Log;

public final class TaggedLogger {
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
