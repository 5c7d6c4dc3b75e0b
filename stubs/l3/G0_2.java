// Stand-in for the Mobile Ads SDK's ad preloader (minified name): preloads nothing.
package l3;

import android.content.Context;

public final class G0_2 {
    public G0_2(Context context, f3.a_2 format) {
    }
}
