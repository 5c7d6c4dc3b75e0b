package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A plain row of the settings list (layout list_setting_item): icon, title and current value.
 */
public final class ListSettingItemBinding {
    public final ConstraintLayout root;
    public final TextView valueText;
    public final ImageView icon;
    public final TextView titleLabel;

    /**
     * Only stores the views it is given; nothing here checks them for null.
     */
    public ListSettingItemBinding(ConstraintLayout root, TextView valueText, ImageView icon, TextView titleLabel) {
        this.root = root;
        this.valueText = valueText;
        this.icon = icon;
        this.titleLabel = titleLabel;
    }
}
