package databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of the settings screen (layout activity_setting), looked up by Setting.onCreate.
 */
public final class ActivitySettingBinding {
    public final ConstraintLayout root;
    /** Purchase animation, GONE until Setting.showLoading. */
    public final LottieAnimationView animationView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * Only stores the views it is given; it neither inflates nor checks them for null.
     */
    public ActivitySettingBinding(ConstraintLayout root, LottieAnimationView animationView, RecyclerView recyclerView, Toolbar toolbar) {
        this.root = root;
        this.animationView = animationView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
