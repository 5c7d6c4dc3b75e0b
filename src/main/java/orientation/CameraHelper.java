package orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import app.consent.DelayedAction;
import cameraprovider.CameraProviderHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The main screen's camera: the back camera that the provider found (camera, null when there is
 * none), its flash and torch, and the preview binding state.
 */
public final class CameraHelper {
    public final PreviewView previewView;
    public String camera;
    public boolean hasFlash;
    public boolean torchOn;
    public DelayedAction pendingAction;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Atomic, so the flag can be read and set from more than one thread.
     */
    public final AtomicBoolean bound = new AtomicBoolean(false);
    public CameraProviderHelper providerHelper;
    public String boundCamera;
    public boolean previewStarted;

    public CameraHelper(PreviewView previewView) {
        this.previewView = previewView;
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    /** Binds the back camera to the preview when show is true and it is not bound yet. */
    public void updatePreview(Activity activity, boolean show) {
        // previewStarted keeps repeated calls from binding again. With no back camera, show true
        // does nothing.
        if (show && camera != null && !previewStarted) {
            bound.set(true);
            boundCamera = camera;
            previewStarted = true;
        } else if (!show) {
            setCameraActive(activity, false);
        }
    }

    /** Turns the torch to the torchOn flag. */
    public void applyTorch(Activity activity) {
        // torchOn is read here, so a change to it takes effect only on the next call.
        setTorchEnabled(torchOn);
    }

    /** With active false the preview stops; the camera stays bound until the screen stops. */
    public void setCameraActive(Activity activity, boolean active) {
        // active true changes nothing; the preview starts again only through updatePreview.
        if (!active) {
            previewStarted = false;
        }
    }

    public void setTorchEnabled(boolean enabled) {
        // Before the provider is ready the torch call is dropped, but torchOn keeps the wanted
        // state.
        if (providerHelper != null) {
            providerHelper.setTorch(enabled);
        }
    }
}
