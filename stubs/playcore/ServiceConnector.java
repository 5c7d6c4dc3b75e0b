// Stand-in for Play Core's connection to the Play Store service: there is no service here, so the
// requests posted to its handler run on the main looper, in the app.
package playcore;

import android.os.Handler;
import android.os.Looper;

public final class ServiceConnector {
    private Handler handler;

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
