// Stand-in for CameraX's Preview use case (not served).
package preview;

public class PreviewTarget {
}
