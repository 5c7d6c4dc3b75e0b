package activity;

import com.dalrovex.digitalcompass.MainActivity;

/**
 * Tasks MainActivity posts after its layout is up: kind 2 loads the interstitial ad once the
 * banner has started, kind 6 lets the first heading updates switch modes and drive the haptics.
 * Kinds 0, 4 and 5 have no work left in this version.
 */
public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 2 or 6, including 0, 4 and 5, falls to the empty default.
        switch (kind) {
            case 2:
                activity.loadInterstitialAd();
                break;
            case 6:
                // Once set, the flag is never cleared here.
                activity.compassState.sensorsReady = true;
                break;
            default:
                break;
        }
    }
}
