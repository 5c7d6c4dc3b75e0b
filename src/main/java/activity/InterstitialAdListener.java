package activity;

import com.dalrovex.digitalcompass.MainActivity;

import ads.InterstitialAd;

/**
 * Load callback of the interstitial ad: a loaded ad is kept on the activity until it is shown.
 */
public final class InterstitialAdListener {
    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Replaces any ad still held, so the newest loaded ad is the one shown next.
        activity.interstitialAd = interstitialAd;
    }

    /** No ad came (errorCode 3: none was found), so none is held. */
    public void onAdFailedToLoad(int errorCode) {
        // Clearing here keeps an older ad from showing after a reload fails.
        activity.interstitialAd = null;
    }
}
