// Stand-in for kotlin's ArraysKt under another name: hands on to kotlin.collections.ArraysKt.
package app.collections;

import kotlin.collections.ArraysKt;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean contains(int[] array, int element) {
        return ArraysKt.contains(array, element);
    }
}
