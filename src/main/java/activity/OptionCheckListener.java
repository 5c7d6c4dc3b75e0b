/*
 * Saves the choice made in a single-choice radio dialog, refreshes the screen and closes the
 * dialog. Modes 0 to 3 belong to the settings screen: coordinate format, direction format, north
 * reference and unit system. Any other mode is the map screen's north-reference dialog, which
 * retints an icon instead of refreshing a list. The activity is cast according to the mode, so a
 * mode paired with the wrong activity type throws ClassCastException.
 */
package activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.util.PrefsHelper;
import com.dalrovex.digitalcompass.Map;
import com.dalrovex.digitalcompass.R;
import com.dalrovex.digitalcompass.Setting;

public final class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final AppCompatActivity activity;
    public final AlertDialog dialog;

    public OptionCheckListener(AppCompatActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        AlertDialog dialog = this.dialog;
        AppCompatActivity activity = this.activity;
        // Every branch dismisses the dialog, so the first pick closes it.
        switch (mode) {
            case 0: {
                Setting setting = (Setting) activity;
                switch (checkedId) {
                    // Button ids do not map to stored values in order: radio3 stores 6, and radio4
                    // to radio6 store 3 to 5. Reordering the buttons must keep these values.
                    case R.id.radio1:
                        PrefsHelper.setCoordinateFormat(setting.getApplicationContext(), 1);
                        break;
                    case R.id.radio2:
                        PrefsHelper.setCoordinateFormat(setting.getApplicationContext(), 2);
                        break;
                    case R.id.radio3:
                        PrefsHelper.setCoordinateFormat(setting.getApplicationContext(), 6);
                        break;
                    case R.id.radio4:
                        PrefsHelper.setCoordinateFormat(setting.getApplicationContext(), 3);
                        break;
                    case R.id.radio5:
                        PrefsHelper.setCoordinateFormat(setting.getApplicationContext(), 4);
                        break;
                    case R.id.radio6:
                        PrefsHelper.setCoordinateFormat(setting.getApplicationContext(), 5);
                        break;
                }
                // An id that matches no case saves nothing, but the list is still redrawn and the
                // dialog still closes.
                setting.coordinateAdapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            }
            case 1: {
                Setting setting = (Setting) activity;
                switch (checkedId) {
                    case R.id.radio1: {
                        // Written straight to the "PREF_FILES" preferences, not through
                        // PrefsHelper. apply() updates memory at once and writes to disk later.
                        SharedPreferences.Editor editor = setting.getApplicationContext().getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).edit();
                        // The order is reversed: the first button stores 2 and the second stores
                        // 1.
                        editor.putInt("directionFormat", 2);
                        editor.apply();
                        break;
                    }
                    case R.id.radio2: {
                        SharedPreferences.Editor editor = setting.getApplicationContext().getSharedPreferences("PREF_FILES", Context.MODE_PRIVATE).edit();
                        editor.putInt("directionFormat", 1);
                        editor.apply();
                        break;
                    }
                }
                setting.coordinateAdapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            }
            case 2: {
                Setting setting = (Setting) activity;
                switch (checkedId) {
                    case R.id.radio1:
                        // The first button stores false and the second stores true.
                        PrefsHelper.setUseTrueNorth(setting.getApplicationContext(), false);
                        break;
                    case R.id.radio2:
                        PrefsHelper.setUseTrueNorth(setting.getApplicationContext(), true);
                        break;
                }
                setting.coordinateAdapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            }
            case 3: {
                Setting setting = (Setting) activity;
                switch (checkedId) {
                    case R.id.radio1:
                        // The first button stores 0 and the second stores 1.
                        PrefsHelper.setUnitSystem(setting.getApplicationContext(), 0);
                        break;
                    case R.id.radio2:
                        PrefsHelper.setUnitSystem(setting.getApplicationContext(), 1);
                        break;
                }
                setting.coordinateAdapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            }
            // Reached for every mode outside 0 to 3, and casts the activity to Map.
            default: {
                Map map = (Map) activity;
                // After saving, the icon tint is read back from the stored preference:
                // secondary_accent for true north, primary_accent otherwise. An unmatched id
                // therefore leaves the tint showing the current setting.
                switch (checkedId) {
                    case R.id.radio1:
                        PrefsHelper.setUseTrueNorth(map.getApplicationContext(), false);
                        break;
                    case R.id.radio2:
                        PrefsHelper.setUseTrueNorth(map.getApplicationContext(), true);
                        break;
                }
                ((ImageView) map.binding.northReferenceIcon).setImageTintList(ColorStateList.valueOf(map.getColor(PrefsHelper.isUseTrueNorth(map) ? R.color.secondary_accent : R.color.primary_accent)));
                dialog.dismiss();
                return;
            }
        }
    }
}
