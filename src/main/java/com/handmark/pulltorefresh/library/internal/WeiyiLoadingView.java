/*
 * Draws five dots that chase each other around a circle inscribed in the view. Each dot's angle is
 * computed from the elapsed field, with dot i delayed by i × 200 ms and eased over one second. The
 * angle is then placed on the circle by sine and cosine. pull() attaches the WeiyiLoadingAnimation
 * only when no animation is attached, and stop() clears it once it has started.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

public class WeiyiLoadingView extends View implements PullLoadingView{
	private Paint dotPaint;
	private int dotColor = Color.parseColor("#999999");
	private int dotRadius = 2;
	
	private WeiyiLoadingAnimation animation;

	/* Centers and radius of the loading indicator */
	private int centerX, centerY;
	private int radius;
	
	/* Elapsed time since the loading indicator created */
	int elapsed = 0;

	public WeiyiLoadingView(Context context) {
		super(context);
	}

	public WeiyiLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0);
		// The 2 dp default is converted to pixels before use as the fallback attribute value.
		dotRadius = attributes.getDimensionPixelSize(R.styleable.LoadingView_dotRadius, dpToPx(dotRadius));
		dotColor = attributes.getColor(R.styleable.LoadingView_dotColor, dotColor);
		attributes.recycle();

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(dotColor);

		animation = new WeiyiLoadingAnimation(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;

		// Uses the smaller half of the view, minus the dot radius, so whole dots stay inside the
		// view.
		radius = centerX > centerY ? centerY : centerX;
		radius -= dotRadius;

		// Delays are 0, 200, 400, 600 and 800 ms, one per dot.
		for (int i = 0, delay = 0; i < 5; i++, delay += 200) {
			drawDot(canvas, getDotAngle(delay));
		}
	}

	private double getDotAngle(int delay) {
		// Outside its one-second window a dot has angle 0, which places it at the top of the
		// circle.
		if (elapsed > delay && elapsed < delay + 1000) {
			return easeInOut(elapsed - delay) * Math.PI * 2;
		}
		return 0;
	}

	private double easeInOut(double timeStamp) {
		double t = (timeStamp / 1000);
		// Eases t from 0 to 1: t = 0.5 gives 0.6875 and t = 1 gives 1, the fraction of a full
		// turn.
		return t * (1.5 - 0.5 * t * t);
	}

	private void drawDot(Canvas canvas, double angle) {
		float x = (float) (centerX + radius * Math.sin(angle));
		// sin for x and minus cos for y measure the angle clockwise from the top.
		float y = (float) (centerY - radius * Math.cos(angle));
		canvas.drawCircle(x, y, dotRadius, dotPaint);
	}

	private int dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel.
		return (int) (dp * density + 0.5f);
	}

	@Override
	public void pull(float scale) {
		// Checking for an attached animation keeps repeated pull calls from restarting it.
		if (getAnimation() == null)
			startAnimation(animation);
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
		if (animation.hasStarted())
			clearAnimation();
	}

	@Override
	public void reset() {
	}

	@Override
	public View getViewImp() {
		return this;
	}
}
