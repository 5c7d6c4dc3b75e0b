// Stand-in for the Mobile Ads SDK's AdRequest, built from its builder.
package adrequest;

public final class AdRequestConfig {
    public final AdRequestBuilder builder;

    public AdRequestConfig(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
