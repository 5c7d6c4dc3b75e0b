// Stand-in for a CameraX wrapper around a camera provider (not served).
package providers;

public class CameraWrapper {
    public final CameraProvider provider;

    public CameraWrapper(CameraProvider provider) {
        this.provider = provider;
    }
}
