// Stand-in for Play services measurement's upload trigger (not served).
package app.consent2;

public class UploadTrigger {
    public final UploadController controller;

    public UploadTrigger(UploadController controller) {
        this.controller = controller;
    }
}
