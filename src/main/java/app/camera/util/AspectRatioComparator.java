package app.camera.util;

import android.graphics.RectF;
import android.util.Rational;

import java.util.Comparator;

/**
 * Orders ratios by fit to a target. Ratios whose rectangle covers the target come first, smallest
 * area first; the rest follow, largest overlap first.
 */
public final class AspectRatioComparator implements Comparator {
    public final Rational defaultRatio;
    public final RectF targetRect;

    public AspectRatioComparator(Rational rational, Rational rational2) {
        // A null default ratio falls back to 4:3.
        this.defaultRatio = rational2 == null ? new Rational(4, 3) : rational2;
        this.targetRect = ratioToRect(rational);
    }

    /**
     * Scales a ratio so it shares one side with the default rectangle. With a 4:3 default, 16:9
     * keeps width 4 and gets height 9*4/16 = 2.25, while 1:1 keeps height 3 and gets width 3.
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
        Rational rational3 = (Rational) first;
        Rational rational4 = (Rational) second;
        // Equal ratios compare as 0 before any area math.
        if (rational3.equals(rational4)) {
            return 0;
        }
        RectF ratioToRect = ratioToRect(rational3);
        RectF ratioToRect2 = ratioToRect(rational4);
        RectF rectF = this.targetRect;
        boolean firstCovers = ratioToRect.width() >= rectF.width() && ratioToRect.height() >= rectF.height();
        boolean secondCovers = ratioToRect2.width() >= rectF.width() && ratioToRect2.height() >= rectF.height();
        if (firstCovers && secondCovers) {
            return (int) Math.signum((ratioToRect.width() * ratioToRect.height()) - (ratioToRect2.width() * ratioToRect2.height()));
        }
        if (firstCovers) {
            return -1;
        }
        if (secondCovers) {
            return 1;
        }
        // Negated so that larger overlap with the target sorts first.
        return -((int) Math.signum(overlapArea(ratioToRect, rectF) - overlapArea(ratioToRect2, rectF)));
    }

    /**
     * Both rectangles start at the origin, so the overlap is the smaller width times the smaller
     * height.
     */
    public static float overlapArea(RectF rectF, RectF rectF2) {
        return (rectF.width() < rectF2.width() ? rectF.width() : rectF2.width()) * (rectF.height() < rectF2.height() ? rectF.height() : rectF2.height());
    }
}
