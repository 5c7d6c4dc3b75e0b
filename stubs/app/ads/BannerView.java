// Stand-in for the Mobile Ads SDK's AdView (Play services ads, not served).
package app.ads;

import android.content.Context;

public class BannerView extends BannerBase {
    public BannerView(Context context) {
        super(context);
    }
}
