// Stand-in for a tooltip library's show task (minified merged lambda; library not in the build):
// posted on the anchor, it shows the tooltip (W5.j) at the anchor once laid out.
package M4;

import android.view.View;

import W5.j;

public class i implements Runnable {
    public final j tooltip;
    public final View anchor;
    public final View[] anchors;
    public final j target;
    public final View anchorView;
    public final int kind;

    public i(j tooltip, View anchor, View[] anchors, j target, View anchorView, int kind) {
        this.tooltip = tooltip;
        this.anchor = anchor;
        this.anchors = anchors;
        this.target = target;
        this.anchorView = anchorView;
        this.kind = kind;
    }

    @Override
    public void run() {
        tooltip.show(anchor);
    }
}
