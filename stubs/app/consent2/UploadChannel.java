// Stand-in for a Play services measurement upload component (not served).
package app.consent2;

public class UploadChannel {
    public UploadChannel(UploadController controller, int kind) {
    }

    public void initialize() {
    }
}
