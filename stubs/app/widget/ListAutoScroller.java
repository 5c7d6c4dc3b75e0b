// Stand-in for androidx.core's ListViewAutoScrollHelper internals (private fields of
// AutoScrollHelper): the scroll state of a list that scrolls while a drag nears its edge.
package app.widget;

import android.view.View;
import android.widget.ListView;

public class ListAutoScroller {
    public final RampedScroller scroller = new RampedScroller();
    public View target;
    public ListView listView;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    /** True while the list can still scroll in the direction of the target velocity. */
    public boolean shouldAnimate() {
        if (listView == null || scroller.targetVelocityY == 0.0F) {
            return false;
        }
        return listView.canScrollList(scroller.targetVelocityY > 0.0F ? 1 : -1);
    }
}
