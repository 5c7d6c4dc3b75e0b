package activity;

import I0.B0_2;

import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHelper;
import com.dalrovex.digitalcompass.Setting;
import orientation.DeviceStateListener;
import settings.SettingsAdapter;

/**
 * Applies insets to the settings screen and rebuilds the settings list when camera and flashlight
 * availability is reported.
 */
public final class SettingInsetsListener implements DeviceStateListener, I0.q_2 {
    public final Setting setting;

    public SettingInsetsListener(Setting setting) {
        this.setting = setting;
    }

    @Override // I0.q_2
    public final B0_2 b(View view, B0_2 insets) {
        int ignored = Setting.DEFAULT_RESULT;
        Setting setting = this.setting;
        y0.b_2 systemInsets = insets.a.h(647);
        int top = systemInsets.b;
        // The top inset pads the root. The bottom inset goes to the list padding, plus 16dp, and
        // with clipToPadding off rows can scroll into that space.
        view.setPadding(systemInsets.a, top, systemInsets.c, 0);
        ((RecyclerView) setting.binding.recyclerView).setPadding(0, 0, 0, Math.round(TypedValue.applyDimension(1, 16.0f, setting.getResources().getDisplayMetrics())) + systemInsets.d);
        ((RecyclerView) setting.binding.recyclerView).setClipToPadding(false);
        // Returns B0_2.b rather than the incoming insets.
        return B0_2.b;
    }

    /**
     * A null camera marks the camera as absent. All four flags are assigned before buildItems
     * runs, and d() follows the rebuild.
     */
    @Override // orientation.DeviceStateListener
    public final void onStateChanged(H.r_2 camera, boolean hasFlashlight) {
        int ignored = Setting.DEFAULT_RESULT;
        Setting setting = this.setting;
        boolean isPremium = PrefsHelper.getPremiumStatus(setting) == 1;
        setting.coordinateAdapter.showReferenceNorth = PrefsHelper.hasTrueNorthDeclination(setting);
        SettingsAdapter settingsAdapter = setting.coordinateAdapter;
        settingsAdapter.hasCamera = camera != null;
        settingsAdapter.hasFlashlight = hasFlashlight;
        settingsAdapter.isPremium = isPremium;
        settingsAdapter.buildItems();
        setting.coordinateAdapter.d();
    }
}
