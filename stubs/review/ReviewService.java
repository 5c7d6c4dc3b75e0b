// Stand-in for Play Core's review service client: the app's package name and a connector that runs the
// requests in the app (no Play Store).
package review;

import android.content.Context;

import playcore.PlayLogger;
import playcore.ServiceConnector;

public final class ReviewService {
    public static final PlayLogger logger = new PlayLogger("ReviewService");

    public final String packageName;
    public final ServiceConnector connector;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
        this.connector = new ServiceConnector();
    }
}
