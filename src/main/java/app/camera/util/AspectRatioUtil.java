/*
 * Checks whether a pixel size matches an aspect ratio, allowing for sides that were rounded to a
 * multiple of 16. Common 4:3 and 16:9 ratios are kept as constants in both orientations.
 */
package app.camera.util;

import android.util.Rational;
import android.util.Size;

public abstract class AspectRatioUtil {
    public static final Rational RATIO_4_3 = new Rational(4, 3);
    public static final Rational RATIO_3_4 = new Rational(3, 4);
    public static final Rational RATIO_16_9 = new Rational(16, 9);
    public static final Rational RATIO_9_16 = new Rational(9, 16);

    /**
     * Scales size by the ratio and accepts the result when it lies strictly within 16 of
     * alignedSize. For example, ratio 16:9 with size 1080 gives 1920, which matches an alignedSize
     * of 1920.
     */
    public static boolean isSizeNear(int size, int alignedSize, Rational rational) {
        a.a_2.c(alignedSize % 16 == 0);
        double scaled = (double) (rational.getNumerator() * size) / rational.getDenominator();
        return scaled > Math.max(0, alignedSize - 16) && scaled < alignedSize + 16;
    }

    public static boolean isValidSizeForRatio(Rational rational, Size size) {
        Size minimumSize = W.a_2.b;
        if (rational != null) {
            // An exact ratio match is accepted before the minimum-area test.
            if (rational.equals(new Rational(size.getWidth(), size.getHeight()))) {
                return true;
            }
            // Sizes whose pixel area is below the value from W.a_2.a are rejected.
            if (size.getWidth() * size.getHeight() < W.a_2.a(minimumSize)) {
                return false;
            }
            int width = size.getWidth();
            int height = size.getHeight();
            Rational inverse = new Rational(rational.getDenominator(), rational.getNumerator());
            // When both sides are aligned, either side may be the rounded one. The height is tried
            // against the width first, then the width against the height with the inverse ratio,
            // each shrunk by 16.
            if (width % 16 == 0 && height % 16 == 0) {
                if (!isSizeNear(Math.max(0, height - 16), width, rational)) {
                    return isSizeNear(Math.max(0, width - 16), height, inverse);
                }
                return true;
            }
            // When only one side is aligned, the other side is projected through the ratio and
            // checked against it.
            if (width % 16 == 0) {
                return isSizeNear(height, width, rational);
            }
            if (height % 16 == 0) {
                return isSizeNear(width, height, inverse);
            }
            return false;
        }
        return false;
    }
}
