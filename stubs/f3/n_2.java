// Stand-in for the Mobile Ads SDK's request configuration (minified name): keeps the test device ids.
package f3;

import java.util.ArrayList;

public final class n_2 {
    public final ArrayList<String> testDeviceIds;

    public n_2(ArrayList<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
