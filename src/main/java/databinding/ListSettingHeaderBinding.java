package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A section header of the settings list (layout list_setting_header).
 */
public final class ListSettingHeaderBinding {
    public final ConstraintLayout root;
    public final TextView titleLabel;

    /**
     * Only stores the views it is given.
     */
    public ListSettingHeaderBinding(ConstraintLayout root, TextView titleLabel) {
        this.root = root;
        this.titleLabel = titleLabel;
    }
}
