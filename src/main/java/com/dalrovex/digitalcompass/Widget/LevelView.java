/*
 * Draws a translucent disc with a crosshair whose position follows tiltX and tiltY, scaled from a
 * 650-unit design to the view's height. onSizeChanged sets the scale, the resting center and the
 * radius. onDraw offsets the disc from that center by tilt × scale. The drawing changes only when
 * the view is invalidated after tiltX or tiltY is written.
 */
package com.dalrovex.digitalcompass.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LevelView extends View {
    public float tiltX, tiltY;
    public final Paint circlePaint;
    public final Paint crossPaint;

    public float scale;
    public float centerOffset;
    public float circleRadius;

    {
        int crossCircleBorderColor = Color.parseColor("#99FFFFFF");
        int crossCircleColor = Color.parseColor("#26FFFFFF");

        tiltX = 0f;
        tiltY = 0f;

        circlePaint = new Paint();
        circlePaint.setColor(crossCircleColor);

        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setColor(crossCircleBorderColor);
        crossPaint.setStyle(Paint.Style.STROKE);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Both axes use centerOffset = height / 2 as their rest point. Example: height 650 gives
        // scale 1, so tilt (10, -5) places the disc at (335, 320).
        float cx = centerOffset + tiltX * scale;
        float cy = centerOffset + tiltY * scale;

        // main moving circle
        canvas.drawCircle(cx, cy, circleRadius, circlePaint);

        // small crosshair reference
        float crosshairSize = circleRadius * 0.25f;

        canvas.drawLine(cx - crosshairSize, cy, cx + crosshairSize, cy, crossPaint); // horizontal
        canvas.drawLine(cx, cy - crosshairSize, cx, cy + crosshairSize, crossPaint); // vertical
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        scale = getHeight() / 650f;
        centerOffset = getHeight() / 2f;
        // The radius and stroke width scale with height only, e.g. radius 62.5 px at a height of
        // 650 px.
        circleRadius = 62.5f * scale;
        crossPaint.setStrokeWidth(1f * scale);

        invalidate();
    }
}
