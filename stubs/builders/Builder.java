// Stand-in for Play Billing's QueryProductDetailsParams.Builder (not served): the product list.
package builders;

public class Builder {
    public final int kind;
    public Object productList;

    public Builder(int kind) {
        this.kind = kind;
    }
}
