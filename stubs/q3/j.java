// Stand-in for the Mobile Ads SDK's log (minified name): writes to Android's log.
package q3;

import android.util.Log;

public final class j {
    public static void a(String message) {
        Log.i("Ads", message);
    }

    public static void g(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
