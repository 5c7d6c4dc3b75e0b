// Stand-in for androidx.core ViewCompat's package-private view-animator map.
package app.view;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap viewAnimators = new WeakHashMap();
}
