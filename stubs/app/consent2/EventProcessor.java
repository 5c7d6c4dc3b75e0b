// Stand-in for a Play services measurement upload component (not served).
package app.consent2;

public class EventProcessor {
    public EventProcessor(UploadController controller) {
    }

    public void initialize() {
    }
}
