/*
 * Inflates the north-reference dialog and checks that the close control, both radios and the radio
 * group exist, failing at once with the missing view's resource name. Each id is searched only
 * among the root's descendants through ViewFinder, never the root itself, and the root is cast to
 * ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindingutil.ViewFinder;

import com.dalrovex.digitalcompass.R;

/**
 * The north-reference dialog (layout dialog_north_reference): magnetic north (firstOption) or true
 * north (secondOption). The radio ids are the ones OptionCheckListener mode 2 reads.
 */
public final class DialogOptionBinding {
    public final ConstraintLayout root;
    /** The close control: tapping it dismisses the dialog. */
    public final ConstraintLayout rootDialog;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioGroup optionGroup;

    public DialogOptionBinding(ConstraintLayout root, ConstraintLayout rootDialog, RadioButton firstOption, RadioButton secondOption, RadioGroup optionGroup) {
        this.root = root;
        this.rootDialog = rootDialog;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.optionGroup = optionGroup;
    }

    public static DialogOptionBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_north_reference, null, false);
        // These casts throw ClassCastException if the layout gives one of these ids a different
        // view type.
        ConstraintLayout rootDialog = (ConstraintLayout) required(root, R.id.rootDialog);
        RadioButton firstOption = (RadioButton) required(root, R.id.radio1);
        RadioButton secondOption = (RadioButton) required(root, R.id.radio2);
        RadioGroup optionGroup = (RadioGroup) required(root, R.id.radio_group);
        return new DialogOptionBinding((ConstraintLayout) root, rootDialog, firstOption, secondOption, optionGroup);
    }

    /**
     * Turns a null lookup into a NullPointerException whose message ends with the id's full
     * resource name from getResourceName, so a broken layout fails here instead of at first use.
     */
    private static View required(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }
}
