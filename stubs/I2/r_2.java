// Stand-in for Play Billing's BillingFlowParams (minified name; not served).
package I2;

import java.util.ArrayList;

public class r_2 {
    public final ArrayList productDetailsParams;
    public final Object subscriptionUpdateParams;

    public r_2(ArrayList productDetailsParams, Object subscriptionUpdateParams) {
        this.productDetailsParams = productDetailsParams;
        this.subscriptionUpdateParams = subscriptionUpdateParams;
    }
}
