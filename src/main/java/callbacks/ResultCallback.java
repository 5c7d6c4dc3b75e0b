package callbacks;

import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.digitalcompass.SensorStatus;

/**
 * Small callbacks chosen by kind. Kind 10 is the sensor-status screen's window-insets listener: like
 * the settings screen's (activity.ActivityListener), it pads the root with the system-bar insets and
 * lets the list scroll under the navigation bar, with 16dp to spare.
 */
public final class ResultCallback implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Other kinds pass the insets on unchanged.
        if (kind != 10) {
            return insets;
        }
        SensorStatus screen = (SensorStatus) owner;
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Bottom padding stays 0 so that the list, not the root, takes the navigation-bar inset.
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, 0);
        RecyclerView list = (RecyclerView) screen.binding.recyclerView;
        // 16dp in pixels plus the bottom inset. At density 2 with a 48px bar: 32 + 48 = 80px.
        list.setPadding(0, 0, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, screen.getResources().getDisplayMetrics())) + systemInsets.bottom);
        list.setClipToPadding(false);
        // CONSUMED keeps the insets from reaching child views, so nothing is padded twice.
        return WindowInsetsCompat.CONSUMED;
    }
}
