// Stand-in for CameraX camera2-pipe's CameraId: checks a camera id string.
package app.model;

public final class CameraIdentifier {
    private CameraIdentifier() {
    }

    public static void validate(String cameraId) {
        if (cameraId == null || cameraId.isEmpty()) {
            throw new IllegalArgumentException("Camera id must not be empty");
        }
    }
}
