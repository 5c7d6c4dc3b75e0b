/*
 * Orders Sizes by pixel area, ascending, or descending when reverseOrder is set.
 */
package app.camera.util;

import android.util.Size;

import java.util.Comparator;

public final class SizeAreaComparator implements Comparator {
    public final boolean reverseOrder;

    public SizeAreaComparator(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Size firstSize = (Size) first;
        Size secondSize = (Size) second;
        // The products are taken as long so that large sizes cannot overflow int; signum keeps the
        // result in -1..1.
        int signum = Long.signum((long) firstSize.getWidth() * firstSize.getHeight() - (long) secondSize.getWidth() * secondSize.getHeight());
        return this.reverseOrder ? signum * (-1) : signum;
    }
}
