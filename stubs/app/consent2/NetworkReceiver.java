// Stand-in for Play services measurement's network receiver (not served): it registers nothing.
package app.consent2;

public class NetworkReceiver {
    public NetworkReceiver(UploadController controller) {
    }
}
