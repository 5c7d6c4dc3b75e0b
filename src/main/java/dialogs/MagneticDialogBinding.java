/*
 * Inflates the magnetic info dialog's layout and looks up its views once; each is typed only as
 * View, so a caller needs a cast to use widget methods.
 */
package dialogs;

import android.view.LayoutInflater;
import android.view.View;

import com.dalrovex.digitalcompass.R;

/**
 * The magnetic info dialog: calibration image, close button, live accuracy and strength.
 */
public final class MagneticDialogBinding {
    public final View root;
    public final View image;
    public final View closeButton;
    public final View accuracyText;
    public final View strengthText;
    public final View warningIcon;

    private MagneticDialogBinding(View root) {
        this.root = root;
        this.image = root.findViewById(R.id.magnetic_image);
        this.closeButton = root.findViewById(R.id.rootDialog);
        this.accuracyText = root.findViewById(R.id.magnetic_accuracy_text);
        this.strengthText = root.findViewById(R.id.magnetic_strength_text);
        this.warningIcon = root.findViewById(R.id.magnetic_warning_icon);
    }

    public static MagneticDialogBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must place the root view
        // itself, for example as a dialog's content.
        return new MagneticDialogBinding(inflater.inflate(R.layout.dialog_magnetic, null, false));
    }
}
