/*
 * Turns the index of the item picked in the map screen's list dialog into a code passed to the map
 * object.
 */
package activity;

import android.content.DialogInterface;

import com.dalrovex.digitalcompass.Map;

public final class OptionsDialogListener implements DialogInterface.OnClickListener {
    public final Map map;

    public OptionsDialogListener(Map map) {
        this.map = map;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Map map = this.map;
        // Until the map is ready there is no map whose type could change.
        if (map.googleMap == null) {
            return;
        }
        // Index to code: 0 gives 1, 1 gives 2, 2 gives 4 and 3 gives 3, so list order and code
        // order differ. Any other index passes nothing.
        if (which != 0) {
            if (which == 1) {
                map.googleMap.F(2);
                return;
            } else if (which == 2) {
                map.googleMap.F(4);
                return;
            } else if (which == 3) {
                map.googleMap.F(3);
                return;
            } else {
                map.getClass();
                return;
            }
        }
        map.googleMap.F(1);
    }
}
