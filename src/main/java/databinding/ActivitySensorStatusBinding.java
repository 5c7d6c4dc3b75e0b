package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the sensor-status screen (layout activity_sensor_status), looked up by
 * SensorStatus.onCreate.
 */
public final class ActivitySensorStatusBinding {
    public final ConstraintLayout rootView;
    /**
     * ResultCallback kind 10 pads its bottom by 16dp plus the navigation-bar inset, with clipping
     * to padding off.
     */
    public final RecyclerView recyclerView;
    /** Shown when the device reports no sensors. */
    public final TextView emptyText;
    public final Toolbar toolbar;

    /**
     * Only stores the views it is given; it neither inflates nor checks them for null.
     */
    public ActivitySensorStatusBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView emptyText, Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }
}
