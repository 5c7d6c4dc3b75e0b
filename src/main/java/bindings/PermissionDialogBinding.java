/*
 * Inflates dialog_permission with no parent and keeps its root and five child views, each looked
 * up once by id in the constructor.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;

import com.dalrovex.digitalcompass.R;

/**
 * The permission dialog: illustration, title, message, confirm and cancel buttons.
 */
public final class PermissionDialogBinding {
    public final View root;
    public final View icon;
    public final View title;
    public final View message;
    public final View confirmButton;
    public final View cancelButton;

    /**
     * findViewById also checks the root itself and gives null for an id the layout lacks, so a
     * field can end up null instead of inflation failing.
     */
    private PermissionDialogBinding(View root) {
        this.root = root;
        this.icon = root.findViewById(R.id.permission_icon);
        this.title = root.findViewById(R.id.permission_title);
        this.message = root.findViewById(R.id.permission_message);
        this.confirmButton = root.findViewById(R.id.permission_confirm);
        this.cancelButton = root.findViewById(R.id.permission_cancel);
    }

    public static PermissionDialogBinding inflate(LayoutInflater inflater) {
        return new PermissionDialogBinding(inflater.inflate(R.layout.dialog_permission, null, false));
    }
}
