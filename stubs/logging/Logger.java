// Stand-in for Lottie's Logger under another name: trace() logs nothing; warning() hands on to
// com.airbnb.lottie.utils.Logger.
package logging;

public final class Logger {
    private Logger() {
    }

    public static void trace() {
    }

    public static void warning(String message) {
        com.airbnb.lottie.utils.Logger.warning(message);
    }
}
