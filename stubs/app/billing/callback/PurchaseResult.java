// Stand-in for Play Billing's BillingResult (not served): its response code.
package app.billing.callback;

public class PurchaseResult {
    public int responseCode;
}
