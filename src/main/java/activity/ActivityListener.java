package activity;

import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.util.PrefsHelper;
import cameraprovider.CameraProviderHelper;
import com.dalrovex.digitalcompass.Setting;
import com.google.common.util.concurrent.FutureCallback;
import orientation.DeviceStateListener;
import settings.SettingsAdapter;

/**
 * Applies insets to the settings screen and rebuilds the settings list when camera and flashlight
 * availability is reported.
 */
public final class ActivityListener implements DeviceStateListener, OnApplyWindowInsetsListener, FutureCallback<Object> {
    public final Setting setting;

    public ActivityListener(Setting setting) {
        this.setting = setting;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Setting setting = this.setting;
        Insets systemInsets = insets.getInsets(647);
        // The top inset pads the root. The bottom inset goes to the list padding, plus 16dp, and
        // with clipToPadding off rows can scroll into that space.
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, 0);
        // At density 2, 16dp is 32px, so a 48px bottom inset gives 80px of list padding.
        setting.binding.recyclerView.setPadding(0, 0, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, setting.getResources().getDisplayMetrics())) + systemInsets.bottom);
        setting.binding.recyclerView.setClipToPadding(false);
        // Returns WindowInsetsCompat.CONSUMED rather than the incoming insets.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The camera provider future has completed (IndexedRunnable 17): reports the back camera, or
     * null when the device has none, and whether it has a flash unit.
     */
    @Override // com.google.common.util.concurrent.FutureCallback
    public final void onSuccess(Object result) {
        CameraProviderHelper provider = (CameraProviderHelper) result;
        // A null result is treated like a failure: no camera and no flashlight.
        if (provider == null) {
            onStateChanged(null, false);
            return;
        }
        // The flash flag passes through even without a back camera, so hasFlashlight can be true
        // while hasCamera is false.
        onStateChanged(provider.hasBackCamera() ? provider : null, provider.hasFlash);
    }

    /** No camera provider: the list is still rebuilt, without the camera rows. */
    @Override // com.google.common.util.concurrent.FutureCallback
    public final void onFailure(Throwable error) {
        onStateChanged(null, false);
    }

    /**
     * A null camera marks the camera as absent. All four flags are assigned before buildItems
     * runs, and notifyDataSetChanged() follows the rebuild.
     */
    @Override // orientation.DeviceStateListener
    public final void onStateChanged(CameraProviderHelper camera, boolean hasFlashlight) {
        Setting setting = this.setting;
        // Only a stored status of exactly 1 counts as premium.
        boolean isPremium = PrefsHelper.getPremiumStatus(setting) == 1;
        setting.coordinateAdapter.showReferenceNorth = PrefsHelper.hasTrueNorthDeclination(setting);
        SettingsAdapter settingsAdapter = setting.coordinateAdapter;
        // Only whether a camera exists is kept; the camera object itself is not stored here.
        settingsAdapter.hasCamera = camera != null;
        settingsAdapter.hasFlashlight = hasFlashlight;
        settingsAdapter.isPremium = isPremium;
        // The notify that follows is what makes the list show the rebuilt items.
        settingsAdapter.buildItems();
        setting.coordinateAdapter.notifyDataSetChanged();
    }
}
