// Stand-in for the app's anchored adaptive banner size (the ads SDK picks the real one): the full
// window width in dp, height left to the ads SDK.
package app.adsizing;

import android.app.Activity;
import android.util.DisplayMetrics;

import app.ads.AdSize;

public final class AdSizeHelper {
    public static AdSize adaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new AdSize((int) (metrics.widthPixels / metrics.density), -2);
    }
}
