// Stand-in for the Mobile Ads SDK's BaseAdView (Play services ads, not served): an empty FrameLayout
// that keeps its settings; every load ends without an ad (no fill), so no ad is ever shown.
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import activity.AdListenerAdapter;

public class BannerBase extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdListenerAdapter adListener;

    public BannerBase(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListenerAdapter listener) {
        this.adListener = listener;
    }

    public void loadAd(BannerRequest request) {
        // Fails at once, inside loadAd; the SDK reports its outcome later.
        if (adListener != null) {
            adListener.onAdFailedToLoad(3);
        }
    }
}
