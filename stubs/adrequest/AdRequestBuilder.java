// Stand-in for the Mobile Ads SDK's AdRequest.Builder (its minified constructor takes a kind).
package adrequest;

public final class AdRequestBuilder {
    public final int kind;

    public AdRequestBuilder(int kind) {
        this.kind = kind;
    }
}
