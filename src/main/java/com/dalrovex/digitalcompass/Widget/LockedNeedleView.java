/*
 * Draws a fixed vertical needle with the azimuth in degrees above it. Text size, stroke width and
 * line ends are scaled from the view height against a 650-unit reference. onSizeChanged recomputes
 * the scale and measures the text. setAzimuth changes and remeasures the text. setTrueNorth
 * switches the needle between blue and red.
 */
package com.dalrovex.digitalcompass.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class LockedNeedleView extends View {
    float centerX;
    Rect textBounds;
    Paint textPaint;
    Paint needlePaint;

    float lineStartY;
    float lineEndY;

    private final int trueNorthColor;
    private final int deviationColor;
    private final int textColor;

    private final String degreeSymbol = "\u00b0";

    /**
     * Ratio of view height to 650. It stays 0 until the first onSizeChanged.
     */
    float scale;

    String azimuthText = "0";

    public LockedNeedleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        trueNorthColor = Color.parseColor("#2D89EB");
        deviationColor = Color.parseColor("#EB2027");
        textColor = Color.parseColor("#FFFFFF");

        initPaints();
    }

    private void initPaints() {
        textBounds = new Rect();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);

        needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setColor(deviationColor);
        needlePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The x position centres the measured number, and the measurement leaves out the degree
        // symbol. The baseline sits at the text height plus 2 scaled units.
        canvas.drawText(azimuthText + degreeSymbol, centerX - textBounds.width() / 2f, textBounds.height() + scale * 2, textPaint);

        canvas.drawLine(centerX, lineStartY, centerX, lineEndY, needlePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getWidth() / 2f;

        // A height of 1300 gives a scale of 2, so text is 56 px, the stroke is 12 px and the
        // needle ends at 222 px.
        scale = getHeight() / 650f;
        textPaint.setTextSize(28 * scale);

        needlePaint.setStrokeWidth(6 * scale);

        // Measured after setting the text size, because the bounds depend on it.
        textPaint.getTextBounds(azimuthText, 0, azimuthText.length(), textBounds);
        // The needle starts 8 scaled units below the text height, so it begins just under the
        // number.
        lineStartY = textBounds.height() + 8 * scale;
        lineEndY = 111 * scale;

        invalidate();
    }

    public void setAzimuth(int azimuth) {
        azimuthText = "" + azimuth;
        // Uses the current text size and scale. If this runs before the first size change, scale
        // is 0, so lineEndY is 0 until onSizeChanged recomputes it.
        textPaint.getTextBounds(azimuthText, 0, azimuthText.length(), textBounds);
        lineStartY = textBounds.height() + 8 * scale;
        lineEndY = 111 * scale;

        invalidate();
    }

    public void setTrueNorth(boolean isTrueNorth) {
        needlePaint.setColor( isTrueNorth ? trueNorthColor : deviationColor);
        invalidate();
    }


}
