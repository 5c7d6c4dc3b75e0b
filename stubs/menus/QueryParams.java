// Stand-in for Play Billing's QueryProductDetailsParams (not served): the product list of its builder.
package menus;

import builders.Builder;

public class QueryParams {
    public final Object productList;

    public QueryParams(Builder builder) {
        this.productList = builder.productList;
    }
}
