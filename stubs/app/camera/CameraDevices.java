// Stand-in for CameraX camera2-pipe's camera devices: reads a camera's metadata from the framework's
// CameraManager.
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import app.consent.CameraMetadataImpl;
import app.model.CameraMetadata;

public class CameraDevices {
    public final CameraManager manager;

    public CameraDevices(CameraManager manager) {
        this.manager = manager;
    }

    public static CameraMetadata getMetadata(CameraDevices devices, String cameraId) throws CameraAccessException {
        return new CameraMetadataImpl(devices.manager.getCameraCharacteristics(cameraId));
    }
}
