// Stand-in for CameraX's camera exception (wraps a CameraAccessException).
package app.errors;

import android.hardware.camera2.CameraAccessException;

public class CameraException extends Exception {
    public CameraException(CameraAccessException cause) {
        super(cause);
    }
}
