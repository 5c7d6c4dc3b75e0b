// Stand-in for Play services' ConnectionResult (not served): a status code with an optional
// resolution and message.
package app.connection;

import android.app.PendingIntent;

public class ConnectionOutcome {
    public final int statusCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionOutcome(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }
}
