// Stand-in for the Mobile Ads SDK's AdRequest (Play services ads, not served).
package app.ads;

public class BannerRequest {
    public BannerRequest(RequestBuilder builder) {
    }
}
