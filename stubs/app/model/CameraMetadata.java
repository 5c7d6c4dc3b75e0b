// Stand-in for CameraX camera2-pipe's CameraMetadata (one camera's characteristics).
package app.model;

public interface CameraMetadata {
}
