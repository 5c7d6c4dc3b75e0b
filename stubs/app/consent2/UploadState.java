// Stand-in for Play services measurement's upload state (not served): kept in memory.
package app.consent2;

public class UploadState {
    public final LongPreference firstOpenTime = new LongPreference();

    public UploadState(UploadController controller) {
    }

    public void initialize() {
    }
}
