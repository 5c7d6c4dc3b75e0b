// Stand-in for androidx.core helpers under another name: createHandler = HandlerCompat.createAsync;
// applyStyle loads the splash icon drawable named by the theme (as core-splashscreen's pre-31 install).
package compat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.os.HandlerCompat;

public final class Compat {
    private Compat() {
    }

    public static Handler createHandler(Looper looper) {
        return HandlerCompat.createAsync(looper);
    }

    public static Drawable applyStyle(Activity activity, int drawableResId) {
        return ContextCompat.getDrawable(activity, drawableResId);
    }
}
