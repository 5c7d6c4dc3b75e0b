/*
 * Handles a click by dismissing the dialog given at construction, whatever view was clicked.
 */
package activity;

import android.app.Dialog;
import android.view.View;

/**
 * A close button: dismisses its dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * The kind is stored but onClick does not read it.
     */
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
