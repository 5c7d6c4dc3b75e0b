package bindingutil;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks a view up among the descendants of a root, never the root itself.
 */
public final class ViewFinder {
    public static View findChildViewById(View root, int id) {
        // A plain View has no descendants, so the answer is null.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        // findViewById on a child also matches the child itself. The first match in child order
        // wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
