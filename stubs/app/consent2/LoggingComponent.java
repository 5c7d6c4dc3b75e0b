// Stand-in for Play services measurement's log (not served): each level writes to Android's log
// under the tag "FA".
package app.consent2;

import android.util.Log;

public class LoggingComponent {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public static class Channel {
        private final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        /**
         * Unlike the real measurement log, which first checks Log.isLoggable for its tag, this
         * stub writes every message at its channel's priority.
         */
        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logMessage(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            Log.println(priority, "FA", message + ", " + value);
        }

        public void logValues(Object first, Object second, String message) {
            Log.println(priority, "FA", message + ", " + first + ", " + second);
        }
    }
}
