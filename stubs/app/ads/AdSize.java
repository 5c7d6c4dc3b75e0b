// Stand-in for the Mobile Ads SDK's AdSize (Play services ads, not served): a width and height in dp;
// a height of -2 leaves the height to the ads SDK (its AUTO_HEIGHT).
package app.ads;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
