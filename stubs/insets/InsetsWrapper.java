// Stand-in for androidx.core's SoftwareKeyboardControllerCompat.Impl30 (core 1.12, not in core 1.5.0):
// the view whose window's keyboard it controls.
package insets;

import android.view.View;

public class InsetsWrapper {
    public final int kind;
    public View view;

    public InsetsWrapper(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }
}
