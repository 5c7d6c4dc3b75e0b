// Stand-in for a merged Play services holder (minified, not served): three slots, used as the HSDP
// loading panel's activity, window manager and view, as a handler with its pending callback, or as
// the AppSet context.
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

public class MultiHolder {
    public Object first;
    public Object second;
    public Object third;

    /** Takes the loading panel out of the window. */
    public void removeView() {
        if (second instanceof WindowManager && third instanceof View) {
            ((WindowManager) second).removeView((View) third);
            third = null;
        }
    }

    /** The AppSet ID store. */
    public static SharedPreferences appSetPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }
}
