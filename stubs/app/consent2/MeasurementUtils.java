// Stand-in for Play services measurement's utils (not served): no Play services is installed here.
package app.consent2;

public class MeasurementUtils {
    public int gmsVersion() {
        return 0;
    }

    public boolean isUploadTarget(String packageName, String uploadHost) {
        return false;
    }
}
