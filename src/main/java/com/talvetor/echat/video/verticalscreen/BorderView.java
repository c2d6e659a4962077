/*
 * Insets a centre-cropped image by a 3 dp margin on every side, then strokes a circle over the
 * children once they are drawn, so the ring lies on top of the image.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A head picture with a white ring around it. */
public class BorderView extends FrameLayout {

	private final ImageView mImageView;
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BorderView(Context context) {
		this(context, null);
	}

	public BorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		// This is 3 dp in pixels, used both as the image margin and as the ring width; at density
		// 2 it is 6 px.
		int border = (int) (3 * context.getResources().getDisplayMetrics().density);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.setMargins(border, border, border, border);
		addView(mImageView, lp);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(border);
		mBorderPaint.setColor(0xFFFFFFFF);
	}

	public ImageView getImageView() {
		return mImageView;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The stroke is centred on the radius, so half its width is taken off to keep the ring
		// inside the view. A 100 px view with a 6 px ring gets radius 47 and is painted from 44 to
		// 50 px from the centre.
		float r = Math.min(getWidth(), getHeight()) / 2f - mBorderPaint.getStrokeWidth() / 2;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mBorderPaint);
	}
}
