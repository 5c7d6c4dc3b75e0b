/*
 * Orders Rational aspect ratios by how well each fits a target ratio, with every ratio drawn as a
 * rectangle at the origin inside a frame of the default ratio (4:3 when none is given). Ratios
 * whose rectangle covers the target's rectangle sort first, smallest area first. The rest follow,
 * with those overlapping the target more sorting earlier.
 */
package app.camera.util;

import android.graphics.RectF;
import android.util.Rational;

import java.util.Comparator;

public final class AspectRatioComparator implements Comparator {
    public final Rational defaultRatio;
    public final RectF targetRect;

    public AspectRatioComparator(Rational targetRatio, Rational defaultRatio) {
        this.defaultRatio = defaultRatio == null ? new Rational(4, 3) : defaultRatio;
        this.targetRect = ratioToRect(targetRatio);
    }

    /**
     * One side of the result matches the default frame and the other follows the ratio. With
     * default 4:3, 16:9 is wider, so it gives 4 by 9*4/16 = 2.25. The ratio 1:1 is narrower, so it
     * gives 1*3/1 = 3 by 3.
     */
    public final RectF ratioToRect(Rational rational) {
        float floatValue = rational.floatValue();
        Rational rational2 = this.defaultRatio;
        if (floatValue == rational2.floatValue()) {
            return new RectF(0.0f, 0.0f, rational2.getNumerator(), rational2.getDenominator());
        }
        if (rational.floatValue() > rational2.floatValue()) {
            return new RectF(0.0f, 0.0f, rational2.getNumerator(), (float) rational.getDenominator() * rational2.getNumerator() / rational.getNumerator());
        }
        return new RectF(0.0f, 0.0f, (float) rational.getNumerator() * rational2.getDenominator() / rational.getDenominator(), rational2.getDenominator());
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Rational firstRatio = (Rational) first;
        Rational secondRatio = (Rational) second;
        if (firstRatio.equals(secondRatio)) {
            return 0;
        }
        RectF firstRect = ratioToRect(firstRatio);
        RectF secondRect = ratioToRect(secondRatio);
        RectF target = this.targetRect;
        // A ratio covers the target only when both of its sides are at least the target's sides.
        boolean firstCovers = firstRect.width() >= target.width() && firstRect.height() >= target.height();
        boolean secondCovers = secondRect.width() >= target.width() && secondRect.height() >= target.height();
        if (firstCovers && secondCovers) {
            // Among covering ratios the smaller area sorts first, so the tightest cover wins.
            return (int) Math.signum((firstRect.width() * firstRect.height()) - (secondRect.width() * secondRect.height()));
        }
        if (firstCovers) {
            return -1;
        }
        if (secondCovers) {
            return 1;
        }
        // Negated so that a larger overlap with the target sorts earlier.
        return -((int) Math.signum(overlapArea(firstRect, target) - overlapArea(secondRect, target)));
    }

    /**
     * Both rectangles start at the origin, so their overlap is the smaller width times the smaller
     * height.
     */
    public static float overlapArea(RectF rectF, RectF rectF2) {
        return (rectF.width() < rectF2.width() ? rectF.width() : rectF2.width()) * (rectF.height() < rectF2.height() ? rectF.height() : rectF2.height());
    }
}
