// Stand-in for a CameraX camera provider (not served).
package providers;

public class CameraProvider {
}
