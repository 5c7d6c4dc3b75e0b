package clicks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.dalrovex.digitalcompass.Map;

/**
 * Clicks on the map screen. Kind 3, the confirm button of the "location permission blocked"
 * dialog, opens this app's page in the system settings, where the permission can be granted.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Map map;

    public ClickListener(int kind, Map map) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public void onClick(View view) {
        // Other kinds do nothing.
        if (kind == 3) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", map.getPackageName(), null));
            // NEW_TASK opens the settings page as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            map.startActivity(intent);
        }
    }
}
