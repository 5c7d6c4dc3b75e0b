package databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * An on/off row of the settings list (layout list_setting_checkbox).
 */
public final class ListSettingCheckboxBinding {
    public final ConstraintLayout root;
    public final CheckBox checkBox;
    public final ImageView icon;
    /** The info icon, GONE except on the raw-sensor row. */
    public final ImageView infoIcon;
    public final TextView warningText;
    public final TextView titleLabel;

    /**
     * Only stores the views; whoever inflates list_setting_checkbox looks them up.
     */
    public ListSettingCheckboxBinding(ConstraintLayout root, CheckBox checkBox, ImageView icon, ImageView infoIcon, TextView warningText, TextView titleLabel) {
        this.root = root;
        this.checkBox = checkBox;
        this.icon = icon;
        this.infoIcon = infoIcon;
        this.warningText = warningText;
        this.titleLabel = titleLabel;
    }
}
