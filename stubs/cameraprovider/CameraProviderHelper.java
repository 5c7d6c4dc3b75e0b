// Stand-in for CameraX's ProcessCameraProvider, handing on to android.hardware.camera2.CameraManager:
// the provider knows the device's back camera (none -> backCameraId null) and whether it has a flash,
// and drives the torch through CameraManager.setTorchMode. No preview is bound (CameraX is not served).
package cameraprovider;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraProviderHelper {
    public final CameraManager cameraManager;
    /** Id of the first back-facing camera, or null when the device has none. */
    public final String backCameraId;
    /** Whether the back camera has a flash unit. */
    public final boolean hasFlash;
    public final CameraRepository cameraRepository = new CameraRepository();
    private boolean torchOn;

    public CameraProviderHelper(CameraManager cameraManager, String backCameraId, boolean hasFlash) {
        this.cameraManager = cameraManager;
        this.backCameraId = backCameraId;
        this.hasFlash = hasFlash;
    }

    /** Looks up the back camera and its flash; the future has already completed with the provider. */
    public static ListenableFuture<CameraProviderHelper> getInstance(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        String backId = null;
        boolean flash = false;
        if (manager != null) {
            try {
                for (String id : manager.getCameraIdList()) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                        backId = id;
                        flash = Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
                        break;
                    }
                }
            } catch (CameraAccessException | RuntimeException e) {
                backId = null;
                flash = false;
            }
        }
        // Completed before return; CameraX's getInstance future completes only after CameraX has
        // initialised.
        return Futures.immediateFuture(new CameraProviderHelper(manager, backId, flash));
    }

    public boolean hasBackCamera() {
        return backCameraId != null;
    }

    /** Turns the back camera's torch on or off; false when there is no flash or the camera refuses. */
    public boolean setTorch(boolean on) {
        if (backCameraId == null || !hasFlash || cameraManager == null) {
            return false;
        }
        try {
            cameraManager.setTorchMode(backCameraId, on);
            torchOn = on;
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    /** Stand-in for CameraX's camera core: shutting it down releases the camera, so the torch goes off. */
    public final class CameraRepository {
        public void shutdown() {
            if (torchOn) {
                setTorch(false);
            }
        }
    }
}
