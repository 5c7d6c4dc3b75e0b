// Stand-in for androidx DialogFragment's package-private dialog and dismiss listener.
package app.fragment;

import android.content.DialogInterface;

public class DismissableDialog {
    public DialogInterface dialog;
    public DialogInterface.OnDismissListener dismissListener;
}
