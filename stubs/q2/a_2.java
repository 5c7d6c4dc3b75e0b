// Stand-in for Play Billing's BillingClient (minified name; not served): launching a purchase flow
// shows nothing and buys nothing, so no purchase is ever made.
package q2;

import android.app.Activity;

import I2.r_2;

public class a_2 {
    public void b(Activity activity, r_2 params) {
    }
}
