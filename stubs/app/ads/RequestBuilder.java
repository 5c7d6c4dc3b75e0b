// Stand-in for the Mobile Ads SDK's AdRequest.Builder (Play services ads, not served).
package app.ads;

public class RequestBuilder {
    public RequestBuilder(int unused) {
    }
}
