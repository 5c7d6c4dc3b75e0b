/*
 * Draws a non-negative integer of at most four digits, each digit placed separately, then an
 * optional unit string and, in the error state, an error icon. setValue clamps the number and
 * recomputes the colouring. It then either swaps the digits at once or starts a 200 ms roll in
 * which each changed digit slides out vertically while its replacement slides in. When idle,
 * currentChars holds the shown digits. During a roll, previousChars, targetChars and
 * flipDirections describe the motion while animationProgress runs from 0 to 1. The paths that
 * finish or skip a roll empty those arrays and set progress back to 1.
 */
package com.dalrovex.digitalcompass.Widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

public class RollingNumberView extends View {

	/**
	 * Inclusive range of values drawn in the normal colour while the error UI is on; setRange
	 * replaces it.
	 */
	private int minValue = 25;
	private int maxValue = 90;

	private int value = 0;

	private char[] currentChars = new char[0];
	private char[] previousChars = new char[0];
	private char[] targetChars = new char[0];
	private int digitCount = 0;
	/**
	 * Roll direction per digit for the running roll, one entry per digit position, filled in by
	 * setValue.
	 */
	private int[] flipDirections = new int[0];

	private float digitTextSize;
	private float unitTextSize;
	private float digitSpacing;
	private float iconSpacing;
	private Paint digitPaint;
	private Paint unitPaint;
	private float digitWidth;

	/**
	 * A value of 1 means no roll is running; onDraw offsets digits only while it is below 1.
	 */
	private float animationProgress = 1f;
	/**
	 * The first setValue always shows its digits directly, without rolling.
	 */
	private boolean firstValue = true;
	private ValueAnimator animator;
	/**
	 * Uptime in milliseconds at which the last roll that actually animated started, compared
	 * against in animateRoll.
	 */
	private long lastAnimationTime = 0;

	private String unitText = "µT";
	private boolean errorState = false;
	private Drawable errorIcon;
	private final Rect textBounds = new Rect();
	private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

	private float lineHeight;
	private int normalColor = 0xFFFFFFFF;
	private int errorColor = 0xFFFF4C4C;
	/**
	 * Error colouring and the icon stay off until setErrorUiEnabled(true). While zeroMeansNoData
	 * holds, a value of 0 is never treated as an error.
	 */
	private boolean errorUiEnabled = false;
	private boolean zeroMeansNoData = true;

	public RollingNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Lays out digits, unit and icon with the same gaps onDraw uses, so the measured size and the
	 * right-to-left start position agree with the drawing. For example, 3 digits 10 px wide with 2
	 * px spacing give 30 + 4 = 34. The 4 dp gap plus the unit width are then added, and the icon
	 * with its spacing only in the error state.
	 */
	private float measureContentWidth() {
		float w = digitWidth * digitCount + digitSpacing * Math.max(0, digitCount - 1);

		if (!unitText.isEmpty()) {
			w += dipToPx(4f) + unitPaint.measureText(unitText);
		}

		if (errorState && errorIcon != null) {
			w += iconSpacing + errorIcon.getIntrinsicWidth();
		}

		return w;
	}

	private float dipToPx(float dip) {
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				dip,
				getResources().getDisplayMetrics()
		);
	}

	/**
	 * Uses 16 sp text for digits and unit and 2 dp gaps. It then looks up the error drawable by
	 * name; getIdentifier returns 0 when none exists, which leaves errorIcon null and simply omits
	 * the icon when drawing.
	 */
	private void init(Context context, AttributeSet attrs) {
		digitTextSize = spToPx(16);
		unitTextSize = spToPx(16);
		digitSpacing = dipToPx(2);
		iconSpacing = dipToPx(2);

		digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		digitPaint.setColor(normalColor);
		digitPaint.setTextSize(digitTextSize);
		digitPaint.setTextAlign(Paint.Align.LEFT);

		unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		unitPaint.setColor(normalColor);
		unitPaint.setTextSize(unitTextSize);
		unitPaint.setTextAlign(Paint.Align.LEFT);

		int resId = context.getResources().getIdentifier("ic_action_error", "drawable", context.getPackageName());
		if (resId != 0) {
			errorIcon = AppCompatResources.getDrawable(context, resId);
			if (errorIcon != null) {
				// Bounds sit at intrinsic size from 0,0, so onDraw places the icon by translating
				// the canvas.
				errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
			}
		}

		measureDigits();
		updateTextColor();
	}

	private float spToPx(float sp) {
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP,
				sp,
				getResources().getDisplayMetrics()
		);
	}

	/**
	 * Animates the arrays setValue has just filled. targetSnapshot keeps this roll's target so the
	 * end callback can commit it after the fields have been reset.
	 */
	private void animateRoll() {
		long now = SystemClock.uptimeMillis();
		char[] targetSnapshot = targetChars.clone();

		// Updates arriving too quickly skip the animation and jump to the target.
		if (now - lastAnimationTime < 80) {
			cancelAnimation();

			currentChars = targetSnapshot;
			previousChars = new char[0];
			targetChars = new char[0];
			flipDirections = new int[0];
			animationProgress = 1f;

			invalidate();
			return;
		}

		// The timestamp moves only when a roll really animates. With updates every 50 ms they
		// therefore alternate: a roll at 0 ms, a jump at 50 ms (50 < 80), then a roll at 100 ms.
		lastAnimationTime = now;

		cancelAnimation();

		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(200);

		// The identity checks here and below ignore callbacks from an animator that a later roll
		// has already replaced.
		animator.addUpdateListener(animation -> {
			if (animation != animator) return;

			animationProgress = (float) animation.getAnimatedValue();
			invalidate();
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (animation != animator) return;

				currentChars = targetSnapshot;
				previousChars = new char[0];
				targetChars = new char[0];
				flipDirections = new int[0];
				animationProgress = 1f;

				animator = null;
				invalidate();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Reached only when the animator is cancelled by something other than
				// cancelAnimation; the reference is dropped and the digits are left as they are.
				if (animation == animator) {
					animator = null;
				}
			}
		});

		animator.start();
	}

	/**
	 * Listeners are removed before cancel. Otherwise cancel would also run the end callback and
	 * commit a target that is no longer wanted. Progress is reset so a half-finished roll is not
	 * drawn offset.
	 */
	private void cancelAnimation() {
		if (animator != null) {
			animator.removeAllUpdateListeners();
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}
		animationProgress = 1f;
	}

	/**
	 * Every digit slot is as wide as "0" in the digit paint. lineHeight, from font top to bottom,
	 * is also the distance a digit travels during a roll.
	 */
	private void measureDigits() {
		digitPaint.getTextBounds("0", 0, 1, textBounds);
		digitWidth = digitPaint.measureText("0");
		digitPaint.getFontMetrics(fontMetrics);
		lineHeight = fontMetrics.bottom - fontMetrics.top;
	}

	private void updateTextColor() {
		// With the default 25–90 range and the error UI on, 95 turns digits and unit to the error
		// colour and 50 keeps them normal. A value of 0 stays normal while zeroMeansNoData holds.
		boolean outOfRange = value < minValue || value > maxValue;

		if (!errorUiEnabled) {
			errorState = false;
		} else if (zeroMeansNoData && value == 0) {
			errorState = false;
		} else {
			errorState = outOfRange;
		}

		if (errorState) {
			digitPaint.setColor(errorColor);
			unitPaint.setColor(errorColor);

		} else {
			digitPaint.setColor(normalColor);
			unitPaint.setColor(normalColor);
		}
	}

	public int getValue() {
		return value;
	}

	public void setRange(int min, int max) {
		minValue = min;
		maxValue = max;
		updateTextColor();
		// Layout is requested because a change of errorState adds or removes the icon and so
		// changes the content width.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops any running roll so it no longer invalidates the view once it has left the window.
		cancelAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float centerY = getHeight() / 2f;
		// Centres the text vertically: ascent is negative, so subtracting half of ascent plus
		// descent places the baseline below the centre line.
		float baseline = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2f;
		float contentWidth = measureContentWidth();

		float x;
		// In right-to-left layouts the content is right-aligned against the right padding;
		// otherwise it starts at the left padding.
		if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
			x = getWidth() - getPaddingRight() - contentWidth;
		} else {
			x = getPaddingLeft();
		}

		for (int i = 0; i < digitCount; i++) {
			// Falls back to '0' when currentChars is shorter than digitCount.
			char currentChar = currentChars != null && i < currentChars.length ? currentChars[i] : '0';
			boolean shouldFlip =
					animationProgress < 1f
							&& flipDirections != null
							&& i < flipDirections.length
							&& flipDirections[i] != 0
							&& previousChars != null
							&& targetChars != null
							&& i < previousChars.length
							&& i < targetChars.length;

			if (shouldFlip) {
				char previousChar = previousChars[i];
				char targetChar = targetChars[i];
				int direction = flipDirections[i];
				// With lineHeight 20 and progress 0.5, direction -1 gives an offset of -10. The
				// old digit then sits 10 px below the baseline and the new one 10 px above it,
				// reaching the baseline at progress 1. Direction 1 mirrors this, with the new
				// digit entering from below.
				float offset = lineHeight * animationProgress * direction;

				if (direction == -1) {
					canvas.drawText(String.valueOf(previousChar), x, baseline - offset, digitPaint);
					canvas.drawText(String.valueOf(targetChar), x, baseline - offset - lineHeight, digitPaint);
				} else {
					canvas.drawText(String.valueOf(previousChar), x, baseline - offset, digitPaint);
					canvas.drawText(String.valueOf(targetChar), x, baseline - offset + lineHeight, digitPaint);
				}
			} else {
				canvas.drawText(String.valueOf(currentChar), x, baseline, digitPaint);
			}
			// Spacing is added only between digits, matching measureContentWidth.
			x += digitWidth + (i < digitCount - 1 ? digitSpacing : 0);
		}

		if (!unitText.isEmpty()) {
			x += dipToPx(4f);
			canvas.drawText(unitText, x, baseline, unitPaint);
			x += unitPaint.measureText(unitText);
		}

		if (errorState && errorIcon != null) {
			x += iconSpacing;

			float iconY = centerY - errorIcon.getIntrinsicHeight() / 2f;

			canvas.save();
			canvas.translate(x, iconY);
			errorIcon.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureDigits();
		float contentWidth = measureContentWidth();
		int desiredWidth = (int) Math.ceil(
				getPaddingLeft()
						+ getPaddingRight()
						+ contentWidth
		);
		// The height is 1.4 times the larger of the font line height and the unit text size, plus
		// padding; resolveSize then fits width and height to the parent's constraints.
		int desiredHeight = (int) Math.ceil(
				getPaddingTop()
						+ getPaddingBottom()
						+ Math.max(lineHeight, unitTextSize) * 1.4f
		);
		int width = resolveSize(desiredWidth, widthMeasureSpec);
		int height = resolveSize(desiredHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	public void setErrorUiEnabled(boolean enabled) {
		// Returns early when nothing changes, avoiding a needless layout and redraw.
		if (errorUiEnabled == enabled) return;
		errorUiEnabled = enabled;
		updateTextColor();
		requestLayout();
		invalidate();
	}

	public void setUnitText(String text) {
		// null is stored as an empty string, which removes the unit and its 4 dp gap from both
		// measuring and drawing.
		unitText = text != null ? text : "";
		requestLayout();
		invalidate();
	}

	public void setValue(int newValue) {
		// Values are clamped to 0..9999, so -5 shows 0 and 12345 shows 9999, and at most four
		// digits ever appear.
		if (newValue < 0) {
			newValue = 0;
		}

		if (newValue > 9999) {
			newValue = 9999;
		}

		value = newValue;
		updateTextColor();

		char[] newChars = String.valueOf(value).toCharArray();
		int newDigitCount = newChars.length;

		if (firstValue) {
			cancelAnimation();

			currentChars = newChars;
			previousChars = new char[0];
			targetChars = new char[0];
			flipDirections = new int[0];
			digitCount = newDigitCount;
			animationProgress = 1f;
			firstValue = false;

			requestLayout();
			invalidate();
			return;
		}

		// A change in digit count, such as 99 to 100, cannot roll digit by digit. The new digits
		// replace the old at once, and layout is requested for the new width.
		if (digitCount != newDigitCount || currentChars == null || currentChars.length != digitCount) {
			cancelAnimation();

			currentChars = newChars;
			previousChars = new char[0];
			targetChars = new char[0];
			flipDirections = new int[0];
			digitCount = newDigitCount;
			animationProgress = 1f;

			requestLayout();
			invalidate();
			return;
		}

		previousChars = currentChars.clone();
		targetChars = newChars;
		flipDirections = new int[digitCount];
		boolean hasChange = false;

		// -1 rolls a digit upwards (increasing), 1 rolls it downwards, 0 keeps it still.
		for (int i = 0; i < digitCount; i++) {
			int prev = previousChars[i];
			int next = targetChars[i];

			// Directions follow each digit, not the whole number: 19 to 21 gives -1 for the first
			// digit (1 to 2) and 1 for the second (9 to 1).
			if (prev != next) {
				prev -= '0';
				next -= '0';
				flipDirections[i] = next > prev ? -1 : 1;
				hasChange = true;
			} else {
				flipDirections[i] = 0;
			}
		}

		// Identical digits, e.g. setting 45 again, need no roll, so the roll arrays are only
		// cleared.
		if (!hasChange) {
			cancelAnimation();

			currentChars = newChars;
			previousChars = new char[0];
			targetChars = new char[0];
			flipDirections = new int[0];
			animationProgress = 1f;

			invalidate();
			return;
		}
		animateRoll();
	}

	public void setZeroMeansNoData(boolean enabled) {
		zeroMeansNoData = enabled;
		updateTextColor();
		requestLayout();
		invalidate();
	}
}
