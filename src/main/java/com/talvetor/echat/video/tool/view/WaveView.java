/*
 * Draws three fading rings that grow from the centre. It redraws itself every 50 ms until cancel
 * stops it, after which nothing more is drawn.
 */
package com.talvetor.echat.video.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Rings spreading from the centre while a call is ringing; cancel() stops them. */
public class WaveView extends View {

	private static final int WAVES = 3;
	private static final long PERIOD = 2000;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Stays -1 until the first draw, which sets the time base of the animation.
	 */
	private long mStart = -1;
	private boolean mCancelled;

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4);
		mPaint.setColor(0xFF58B7F0);
	}

	public void cancel() {
		mCancelled = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCancelled) {
			return;
		}
		long now = getDrawingTime();
		if (mStart < 0) {
			mStart = now;
		}
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		for (int i = 0; i < WAVES; i++) {
			// The rings are a third of a period apart and fade as they grow. At 1000 ms in, ring 0
			// has phase 0.5, ring 1 has (1000+666)/2000 ≈ 0.83, and ring 2 has 333/2000 ≈ 0.17.
			float phase = ((now - mStart + i * PERIOD / WAVES) % PERIOD) / (float) PERIOD;
			mPaint.setAlpha((int) (255 * (1 - phase)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, mPaint);
		}
		postInvalidateDelayed(50);
	}
}
