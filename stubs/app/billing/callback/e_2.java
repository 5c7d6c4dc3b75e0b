// Stand-in for Play Billing's ProductDetails (minified name; not served): a() gives the one-time
// purchase offer, with its formatted price (a) and offer token (b).
package app.billing.callback;

public class e_2 {
    /** The one-time purchase offer. */
    public static class Offer {
        /** Formatted price. */
        public String a;
        /** Offer token. */
        public String b;
    }

    public Offer offer;

    public Offer a() {
        return offer;
    }
}
