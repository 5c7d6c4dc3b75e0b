/*
 * Draws a dark full-size background and over it a bar whose length is proportional to an integer
 * field strength, where 200 fills the whole width. The bar is coloured by the same 20/70/90
 * thresholds the accuracy screen uses. setValue stores the new value and redraws, either at once
 * or through a short animation.
 */
package com.dalrovex.digitalcompass.Widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MagneticBarView extends View {

    int value = 0;
    boolean animateChanges = false;

    private Paint barPaint = new Paint();

    public MagneticBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        barPaint.setColor(Color.parseColor("#101010"));
        canvas.drawRect(0f,0f,getWidth(),getHeight(),barPaint);

        // A 400 px wide view gives 2 px per unit, so a value of 50 fills 100 px; anything above
        // 200 is capped at the full width.
        float mult = (float) getWidth() / 200;
        int calcWidth = (int)(mult * value);
        if (value > 200) {
            calcWidth = getWidth();
        }
        if (value > 90) {
            barPaint.setColor(Color.parseColor("#FF0000"));
        } else if (value > 70 || value < 20) {
            barPaint.setColor(Color.parseColor("#FAAC43"));
        } else {
            barPaint.setColor(Color.parseColor("#4CB85D"));
        }

        canvas.drawRect(0f,0f,calcWidth,getHeight(),barPaint);
    }

    public void setValue(int newValue) {
        // Without animation the value jumps directly. Otherwise it animates from the current value
        // over 125 ms, redrawing on every frame.
        if (!animateChanges) {
            this.value = newValue;
            invalidate();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(value, newValue);
            animator.setDuration(125);
            animator.addUpdateListener(animation -> {
                this.value = (int) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

}
