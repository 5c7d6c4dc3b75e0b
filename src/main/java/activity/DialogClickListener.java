package activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.dalrovex.digitalcompass.MainActivity;

/**
 * Buttons of MainActivity's dialogs: kind 0 opens the app's page in the system settings (the
 * permission dialog's confirm), 1 and 2 close the permission and location dialogs, 3 closes the
 * magnetic info dialog and stops its live updates.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public DialogClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds 1 and 2 do nothing here and fall through to the dismiss.
        if (kind == 0) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } else if (kind == 3) {
            // The binding is cleared before the dismiss, so its updates stop first.
            activity.alertBinding = null;
        }
        // Every kind dismisses, kind 0 included, after it has launched the settings screen.
        activity.dialog.dismiss();
    }
}
