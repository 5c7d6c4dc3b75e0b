// Stand-in for a Play services measurement upload component (not served).
package app.consent2;

public class UploadTimer {
    public UploadTimer(UploadController controller) {
    }

    public void initialize() {
    }
}
