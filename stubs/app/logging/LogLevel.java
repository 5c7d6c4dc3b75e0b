// Stand-in for CameraX camera2-pipe's Log level checks: hands on to android.util.Log.isLoggable.
package app.logging;

import android.util.Log;

public final class LogLevel {
    private LogLevel() {
    }

    public static boolean isLoggable(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
