package activity;

import com.dalrovex.digitalcompass.MainActivity;

/**
 * Load callback of the interstitial ad: a loaded ad is kept on the activity until it is shown.
 */
public final class InterstitialAdListener {
    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }
}
