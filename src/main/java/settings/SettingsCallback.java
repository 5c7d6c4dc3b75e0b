package settings;

import android.view.View;

/**
 * The settings screen as seen by its rows: the info icon of a row was tapped.
 */
public interface SettingsCallback {
    void onInfoClickListener(View anchorView);
}
