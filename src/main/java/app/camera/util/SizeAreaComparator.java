package app.camera.util;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by area, ascending unless reverseOrder is set.
 */
public final class SizeAreaComparator implements Comparator {
    public final boolean reverseOrder;

    public SizeAreaComparator(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Size size3 = (Size) first;
        Size size4 = (Size) second;
        // Areas are computed in long, because 50000x50000 overflows int.
        int signum = Long.signum((long) size3.getWidth() * size3.getHeight() - (long) size4.getWidth() * size4.getHeight());
        return this.reverseOrder ? signum * (-1) : signum;
    }
}
