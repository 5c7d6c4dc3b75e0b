/*
 * The dialog and the activity both come from the constructor. A click changes no state of its own;
 * it only closes the dialog and starts the sensor screen.
 */
package activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalrovex.digitalcompass.MainActivity;
import com.dalrovex.digitalcompass.SensorStatus;

/**
 * The sensor-check dialog's action: closes the dialog and opens the sensor list.
 */
public final class SensorStatusClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public SensorStatusClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the new screen starts, so it is already closed when the
        // user returns.
        dialog.dismiss();
        // An explicit intent that names this app's SensorStatus screen.
        activity.startActivity(new Intent(activity, SensorStatus.class));
    }
}
