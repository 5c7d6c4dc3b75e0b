package orientation;

import cameraprovider.CameraProviderHelper;

/**
 * Told once the camera provider is ready: the device's back camera (null when it has none) and
 * whether that camera has a flash unit.
 */
public interface DeviceStateListener {
    void onStateChanged(CameraProviderHelper camera, boolean hasFlashlight);
}
