// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams.Builder (minified name; not
// served): X is its boolean flag.
package V;

public class b_2 {
    public boolean X;
}
