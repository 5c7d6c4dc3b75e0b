// Stand-in for the Mobile Ads SDK's InterstitialAd: every load ends by reporting to its load
// callback that no ad was found (no fill), so there is never one to show.
package ads;

import android.app.Activity;
import android.content.Context;

import activity.InterstitialAdListener;
import adrequest.AdRequestConfig;

public abstract class InterstitialAd {
    /** Error code 3: the request was fine, but no ad was found. */
    public static void load(Context context, String adUnitId, AdRequestConfig request, InterstitialAdListener loadCallback) {
        // Always fails at once here, while the real SDK requests an ad.
        loadCallback.onAdFailedToLoad(3);
    }

    public abstract void show(Activity activity);
}
