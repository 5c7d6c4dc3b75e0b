/*
 * Holds the accuracy screen's views, inflated from activity_accuracy with no parent and looked up
 * once by id in the constructor. The layout's root must be a LinearLayout, or inflate throws
 * ClassCastException. Because the lookups use findViewById, an id missing from the layout leaves
 * its field null rather than failing here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalrovex.digitalcompass.R;
import com.dalrovex.digitalcompass.Widget.MagneticBarView;

/**
 * The views of the accuracy screen (layout activity_accuracy), inflated by Accuracy.setupLayout.
 */
public final class ActivityAccuracyBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    /** Scrolls everything below the toolbar; Accuracy pads its bottom by the navigation-bar inset. */
    public final ScrollView scrollView;
    public final ImageView accuracyImage;
    /** The magnetometer rows (accuracy, strength, bar, interference), hidden without a compass. */
    public final View compassLayout;
    public final View compassDivider;
    public final TextView magneticAccuracyText;
    public final TextView magneticValueText;
    /**
     * MagneticBarView is the app's own widget, so the layout must declare this id with that class.
     */
    public final MagneticBarView magneticBar;
    public final TextView interferenceText;
    public final View infoButtonMagneticStrength;
    public final View infoButtonMagneticInterference;
    public final TextView accelerometerAccuracyText;

    private ActivityAccuracyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById is generic, so each assignment casts to the field's type, and a view of
        // another type under that id throws ClassCastException here.
        toolbar = rootView.findViewById(R.id.toolbar);
        scrollView = rootView.findViewById(R.id.scroll_view);
        accuracyImage = rootView.findViewById(R.id.accuracy_image);
        compassLayout = rootView.findViewById(R.id.compass_layout);
        compassDivider = rootView.findViewById(R.id.compass_divider);
        magneticAccuracyText = rootView.findViewById(R.id.magnetic_accuracy_text);
        magneticValueText = rootView.findViewById(R.id.magnetic_value_text);
        magneticBar = rootView.findViewById(R.id.magnetic_bar);
        interferenceText = rootView.findViewById(R.id.interference_text);
        infoButtonMagneticStrength = rootView.findViewById(R.id.info_button_magnetic_strength);
        infoButtonMagneticInterference = rootView.findViewById(R.id.info_button_magnetic_interference);
        accelerometerAccuracyText = rootView.findViewById(R.id.accelerometer_accuracy_text);
    }

    public static ActivityAccuracyBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the tree is returned unattached and the
        // root's XML layout params are not resolved against any parent.
        return new ActivityAccuracyBinding((LinearLayout) inflater.inflate(R.layout.activity_accuracy, null, false));
    }

    /**
     * The same LinearLayout that was inflated; every field was found under it.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
