// Stand-in for the Mobile Ads SDK's InterstitialAd: a load ends without an ad (the listener is never
// called), so there is never one to show.
package ads;

import android.app.Activity;
import android.content.Context;

import adrequest.AdRequestConfig;

public abstract class InterstitialAd {
    /** Loads nothing; the load callback (the app's InterstitialAdListener) is never called. */
    public static void load(Context context, String adUnitId, AdRequestConfig request, Object loadCallback) {
    }

    public abstract void show(Activity activity);
}
