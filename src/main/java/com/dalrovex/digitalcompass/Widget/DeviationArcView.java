/*
 * Draws an arc for the signed angle between a magnetic and a true-north azimuth, starting at the
 * top of the view. onSizeChanged builds the square bounds and stroke width that onDraw uses.
 * setDeviation sets the sweep, setTrueNorth picks blue or red, and each one redraws.
 */
package com.dalrovex.digitalcompass.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DeviationArcView extends View {
    private RectF arcBounds;
    private Paint arcPaint;
    /**
     * Signed degrees kept within [-180, 180]; positive values draw clockwise from the top.
     */
    private float sweepAngle;

    private final int trueNorthColor;
    private final int deviationColor;

    public DeviationArcView(Context context, AttributeSet attrs) {
        super(context, attrs);

        trueNorthColor = Color.parseColor("#2D89EB");
        deviationColor = Color.parseColor("#EB2027");
        initPaint();
    }

    private void initPaint() {
        arcPaint = new Paint();
        arcPaint.setColor(deviationColor);

        arcPaint.setStyle(Paint.Style.STROKE);
    }

    public void setDeviation(float magneticAzimuth, float trueNorthAzimuth) {
        // Wrap the difference into the range [-180, 180]
        sweepAngle = trueNorthAzimuth - magneticAzimuth;
        // For example, magnetic 350 and true 10 give -340, which wraps to 20, so the arc takes the
        // short way round.
        if (sweepAngle < -180)
            sweepAngle += 360;
        else if (sweepAngle > 180)
            sweepAngle -= 360;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In drawArc, 0 degrees points to the right, so -90 starts the arc at the top.
        canvas.drawArc(arcBounds, -90, sweepAngle, false, arcPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float viewWidth = getWidth();
        // Only the width is used. At width 200 the arc square is 110 wide and both left and top
        // are 45, so it is centred across and sits the same distance down from the top.
        float arcSize = viewWidth * 0.55f;

        float left = (viewWidth - arcSize) / 2f;
        float top = left;
        float right = left + arcSize;
        float bottom = top + arcSize;

        arcBounds = new RectF(left, top, right, bottom);

        // The stroke is 10% of the width and is centred on the bounds.
        arcPaint.setStrokeWidth(viewWidth * 0.1f);
        invalidate();
    }

    public void setTrueNorth(boolean isTrueNorth) {
        arcPaint.setColor( isTrueNorth ? trueNorthColor : deviationColor);
        invalidate();
    }
}
