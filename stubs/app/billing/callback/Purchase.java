// Stand-in for Play Billing's Purchase (not served): its purchase state.
package app.billing.callback;

public class Purchase {
    public static final int PURCHASED = 1;
    public final int purchaseState;

    public Purchase(int purchaseState) {
        this.purchaseState = purchaseState;
    }
}
