package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The premium row of the settings list (layout list_setting_premium); title and icon are fixed in
 * the layout, only the price changes.
 */
public final class ListSettingPremiumBinding {
    public final ConstraintLayout root;
    public final TextView priceText;

    /**
     * Only stores the views it is given.
     */
    public ListSettingPremiumBinding(ConstraintLayout root, TextView priceText) {
        this.root = root;
        this.priceText = priceText;
    }
}
