package bindings;

import android.view.LayoutInflater;
import android.view.View;

import com.dalrovex.digitalcompass.R;

/**
 * The map screen's two dialogs over one field set. North reference (dialog_north_reference):
 * header closes, primaryAction is the magnetic north radio (radio1), secondaryAction the true north
 * radio (radio2), content the radio group. Calibration (dialog_magnetic, the main screen's magnetic
 * dialog): image is the calibration picture, primaryAction closes, header is the accuracy text,
 * content the field strength text, secondaryAction the field warning icon.
 */
public final class CompassDialogBinding {
    public final View root;
    public final View header;
    public final View primaryAction;
    public final View secondaryAction;
    public final View content;
    public final View image;

    /**
     * Private, so only the two inflate methods decide which view fills each field.
     */
    private CompassDialogBinding(View root, View header, View primaryAction, View secondaryAction, View content, View image) {
        this.root = root;
        this.header = header;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.content = content;
        this.image = image;
    }

    /**
     * Uses plain findViewById, so a missing id leaves a null field rather than failing. image is
     * always null here.
     */
    public static CompassDialogBinding inflateNorthReference(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_north_reference, null, false);
        return new CompassDialogBinding(root, root.findViewById(R.id.rootDialog), root.findViewById(R.id.radio1),
                root.findViewById(R.id.radio2), root.findViewById(R.id.radio_group), null);
    }

    /**
     * Field roles differ from the north dialog. Here header is the accuracy text and primaryAction
     * the close control.
     */
    public static CompassDialogBinding inflateCalibration(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_magnetic, null, false);
        return new CompassDialogBinding(root, root.findViewById(R.id.magnetic_accuracy_text), root.findViewById(R.id.rootDialog),
                root.findViewById(R.id.magnetic_warning_icon), root.findViewById(R.id.magnetic_strength_text),
                root.findViewById(R.id.magnetic_image));
    }
}
