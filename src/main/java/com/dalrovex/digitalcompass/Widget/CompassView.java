/*
 * Draws a rotating compass dial: 120 ticks every 3°, numeric labels every 30°, eight cardinal
 * labels and an optional qibla arrow, all turned by -rotation around the view center.
 * onSizeChanged derives every radius, stroke width and, through updateTextSizes, every text size
 * from scale = shorter side / 650, and onDraw does nothing until scale is positive. Setters
 * normalize or compare their input, update the dependent paint or size when needed and call
 * invalidate to redraw. The north tick and the "0" label use the true-north or magnetic-north
 * color depending on trueNorthMode.
 */
package com.dalrovex.digitalcompass.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalrovex.digitalcompass.R;

public class CompassView extends View {
    /**
     * Index i of CARDINAL_LABELS, cardinalLabels and CARDINAL_DEGREES must describe the same
     * direction; onDraw walks the labels by index and takes the angle from CARDINAL_DEGREES.
     */
    public static final String[] CARDINAL_LABELS = new String[]{"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    public static final int[] CARDINAL_DEGREES = new int[]{0, 45, 90, 135, 180, 225, 270, 315};

    public final Paint cardinalPaint;
    public final String[] cardinalLabels;

    public Drawable qiblaDrawable;
    public final int magneticNorthColor;
    public final int trueNorthColor;

    public Float qiblaBearing;
    public boolean qiblaEnabled;
    public final Paint labelPaint;
    public final Paint tickPaint;

    public final Paint minorTickPaint;
    public final Paint northTickPaint;
    public boolean trueNorthMode;
    public boolean unsupported;

    public boolean localized;

    public float scale;
    public float centerX;
    public float centerY;

    public float minorTickEnd;
    public float majorTickEnd;
    public float innerTickStart;
    public float labelRadius;
    public float labelTextSize;
    public float rotation;
    public float cardinalTextSize;
    public float cardinalOffset;


    {
        // The instance initializer runs right after super(context, attrs) returns, so getContext()
        // is already usable for colors, strings and the drawable.
        localized = true;
        magneticNorthColor = getContext().getColor(R.color.magneticNorth);
        trueNorthColor = getContext().getColor(R.color.trueNorth);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.BUTT);
        tickPaint.setColor(Color.WHITE);

        minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setStrokeCap(Paint.Cap.BUTT);
        // White at about half alpha, so minor ticks look dimmer than major ones.
        minorTickPaint.setColor(0x80FFFFFF);

        northTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        northTickPaint.setStyle(Paint.Style.STROKE);
        northTickPaint.setStrokeCap(Paint.Cap.BUTT);
        // Starts in the magnetic color; setTrueNorthMode recolors this paint.
        northTickPaint.setColor(magneticNorthColor);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        cardinalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardinalPaint.setStyle(Paint.Style.FILL);
        cardinalPaint.setTypeface(Typeface.DEFAULT_BOLD);
        cardinalPaint.setTextAlign(Paint.Align.CENTER);

        cardinalLabels = new String[]{
                getContext().getString(R.string.north_letter),
                getContext().getString(R.string.northeast_letter),
                getContext().getString(R.string.east_letter),
                getContext().getString(R.string.southeast_letter),
                getContext().getString(R.string.south_letter),
                getContext().getString(R.string.southwest_letter),
                getContext().getString(R.string.west_letter),
                getContext().getString(R.string.northwest_letter)
        };

        Drawable drawable = getContext().getDrawable(R.drawable.qibla_arrow);
        if (drawable != null) {
            // mutate() gives this view its own drawable state, so the setBounds calls in onDraw do
            // not affect other users of the same resource.
            qiblaDrawable = drawable.mutate();
        }
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getNorthColor() {
        return trueNorthMode ? trueNorthColor : magneticNorthColor;
    }

    public final void updateTextSizes() {
        // Before the first layout scale is 0 and sizes are left unset; onSizeChanged calls this
        // again once the size is known.
        if (scale <= 0f) return;
        // Example: at scale 1.0 numeric labels are 27.5 px (32.5 px when unsupported) and cardinal
        // letters 40 px.
        labelTextSize = (unsupported ? 32.5f : 27.5f) * scale;
        cardinalTextSize = 40f * scale;
        labelPaint.setTextSize(labelTextSize);
        cardinalPaint.setTextSize(cardinalTextSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scale <= 0f) return;
        canvas.save();
        canvas.rotate(-rotation, centerX, centerY);
        // Angles 0 to 357 in steps of 3 give 120 ticks; the 12 multiples of 30 use the longer
        // majorTickEnd, and 0 uses the north paint.
        for (int deg = 0; deg < 360; deg += 3) {
            canvas.save();
            canvas.rotate(deg, centerX, centerY);
            boolean major = deg % 30 == 0;
            Paint paint = (deg == 0 ? northTickPaint : (major ? tickPaint : minorTickPaint));
            float end = major ? majorTickEnd : minorTickEnd;
            // Each tick is drawn straight up from innerTickStart to its end radius and then placed
            // by the canvas rotation above.
            canvas.drawLine(centerX, centerY - end, centerX, centerY - innerTickStart, paint);
            canvas.restore();
        }
        canvas.restore();

        // Moving the baseline down by 0.35 of the text size roughly centers each label vertically
        // on its point.
        float labelBaselineOffset = labelTextSize * 0.35f;
        for (int deg = 0; deg < 360; deg += 30) {
            // Numeric labels are placed by trigonometry instead of canvas rotation so the text
            // stays upright; subtracting 90 puts 0° at the top because y grows downward. Example:
            // rotation 0 and deg 90 give angle 0, so the "90" label sits at centerX + labelRadius.
            double angle = Math.toRadians((deg - rotation) - 90.0f);
            float x = centerX + labelRadius * (float) Math.cos(angle);
            float y = centerY + labelRadius * (float) Math.sin(angle);
            labelPaint.setColor(deg == 0 ? getNorthColor() : Color.WHITE);
            canvas.drawText(String.valueOf(deg), x, y + labelBaselineOffset, labelPaint);
        }

        // The arrow needs the feature enabled, a known bearing, a supported state and a loaded
        // drawable.
        if (qiblaEnabled && qiblaBearing != null && !unsupported && qiblaDrawable != null) {
            // The icon is a square 1.15 times the cardinal text size, centered on the
            // cardinal-label radius at the top before rotation.
            int sizePx = Math.round(cardinalTextSize * 1.15f);
            int centerFix = sizePx / 2;
            float iconCenterX = centerX;
            float iconCenterY = centerY - cardinalOffset;
            canvas.save();
            canvas.rotate(-rotation, centerX, centerY);
            // The two rotations combine, so the arrow points at the bearing measured on the dial
            // rather than on the screen.
            canvas.rotate(qiblaBearing, centerX, centerY);
            qiblaDrawable.setBounds(
                    Math.round(iconCenterX) - centerFix,
                    Math.round(iconCenterY) - centerFix,
                    Math.round(iconCenterX) + centerFix,
                    Math.round(iconCenterY) + centerFix
            );
            qiblaDrawable.draw(canvas);
            canvas.restore();
        }

        float cardinalBaselineOffset = cardinalTextSize * 0.35f;
        String[] labels = localized ? cardinalLabels : CARDINAL_LABELS;
        canvas.save();
        canvas.rotate(-rotation, centerX, centerY);
        for (int i = 0; i < labels.length; i++) {
            int deg = CARDINAL_DEGREES[i];
            float degF = (float) deg;

            if (qiblaEnabled && qiblaBearing != null && !unsupported) {
                // Angular distance folded into 0..180. Example: label 45 and bearing 50 give (45 -
                // 50 + 360) % 360 = 355, then 5, so that label is skipped to leave room for the
                // arrow; label 0 and bearing 200 give 160 and are drawn.
                float delta = Math.abs((degF - qiblaBearing + 360f) % 360f);
                if (delta > 180f) delta = 360f - delta;
                if (delta < 13f) continue;
            }

            cardinalPaint.setColor(deg == 0 ? getNorthColor() : Color.WHITE);
            canvas.save();
            canvas.rotate(degF, centerX, centerY);
            canvas.drawText(labels[i], centerX, (centerY - cardinalOffset) + cardinalBaselineOffset, cardinalPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Example: 1300 x 1000 gives scale 1000 / 650 ≈ 1.54 and center (650, 500).
        scale = Math.min(width, height) / 650f;
        centerX = width / 2.0f;
        centerY = height / 2.0f;
        minorTickPaint.setStrokeWidth(4f * scale);
        tickPaint.setStrokeWidth(6f * scale);
        northTickPaint.setStrokeWidth(6f * scale);
        innerTickStart = 212.5f * scale;
        minorTickEnd = 232.5f * scale;
        majorTickEnd = 252.5f * scale;
        // At scale 1 the numeric labels sit at radius 287.5, outside the ticks, and the cardinal
        // letters at 172.5, inside them.
        labelRadius = majorTickEnd + (35f * scale);
        cardinalOffset = innerTickStart - 40f * scale;
        updateTextSizes();
    }

    public void setLocalized(boolean localized) {
        if (this.localized == localized) return;
        this.localized = localized;
        invalidate();
    }

    public void setQiblaBearing(float bearingDegrees) {
        // NaN or infinity clears the bearing, and triggers a redraw only if a bearing had been set
        // before.
        if (Float.isNaN(bearingDegrees) || Float.isInfinite(bearingDegrees)) {
            if (qiblaBearing == null) return;
            qiblaBearing = null;
            invalidate();
            return;
        }
        // Java's % keeps the sign of the dividend, so -30 stays -30 and is shifted to 330, while
        // 725 becomes 5.
        float normalized = bearingDegrees % 360f;
        if (normalized < 0f) normalized += 360f;
        qiblaBearing = normalized;
        invalidate();
    }

    public void setQiblaEnabled(boolean enabled) {
        if (qiblaEnabled == enabled) return;
        qiblaEnabled = enabled;
        invalidate();
    }

    /**
     * Uses the same normalization as the bearing, but always invalidates, even when the value is
     * unchanged.
     */
    public void setRotationDegrees(float rotationDegrees) {
        float normalized = rotationDegrees % 360f;
        if (normalized < 0f) normalized += 360f;
        rotation = normalized;
        invalidate();
    }

    public void setTrueNorthMode(boolean mode) {
        if (trueNorthMode == mode) return;

        trueNorthMode = mode;
        // Only the tick paint holds a north color; the label colors are chosen again on every
        // draw.
        northTickPaint.setColor(getNorthColor());
        invalidate();
    }

    public void setUnsupported(boolean unsupported) {
        if (this.unsupported == unsupported) return;

        this.unsupported = unsupported;
        // The unsupported state enlarges the numeric labels and hides the qibla arrow, so text
        // sizes are recomputed before the redraw.
        updateTextSizes();
        invalidate();
    }
}
