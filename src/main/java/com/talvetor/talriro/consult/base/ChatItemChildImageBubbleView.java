/*
 * ImageView that paints its bitmap clipped to a chat-bubble outline: a rounded rectangle with a
 * triangular arrow on its left or right side. Each setImage call caches a bitmap, and updateShader
 * wraps it in a BitmapShader whose matrix center-crops it to the view size; onSizeChanged rebuilds
 * that matrix. onDraw builds the outline path inside the padding and fills it with the shader
 * paint, so nothing is drawn until a bitmap exists. The bubble geometry comes from the dp defaults
 * or from the styled attributes read once at construction.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.talvetor.talriro.R;

/**
 * Entity for a customized bubble, its outline buildPath consists of a
 * rectangular with a corner and a arrowLocation.
 */
public class ChatItemChildImageBubbleView extends ImageView {

	/**
	 * For Building Canvas
	 */
	private int cornerRadius = dpToPx(10); //默认为10dpi

	/**
	 * For Building Arrow
	 */
	private int arrowTop = dpToPx(40); //默认为40dpi
	private int arrowWidth = dpToPx(20); //默认为20dpi
	private int arrowHeight = dpToPx(20); //默认为20dpi
	private int arrowOffset = 0; //默认为0
	/**
	 * onDraw treats 0 as left and every other value as right.
	 */
	private int arrowLocation = 0;//0：左，1：右


	/**
	 * ImageView
	 */
	private Matrix matrix;
	/**
	 * These objects are rebuilt by updateShader. paint stays null until the first bitmap arrives,
	 * and onDraw's bitmap check keeps it from being used before then.
	 */
	private BitmapShader shader;
	private Paint paint;
	private Rect bounds;
	private Bitmap bitmap;
	private int imageWidth; 
	private int imageHeight;
	private ColorFilter colorFilter;
	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;


	public ChatItemChildImageBubbleView(Context context) {
		super(context);
		readAttributes(null);
	}

	public ChatItemChildImageBubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public ChatItemChildImageBubbleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		// Without attributes the dp defaults stay; dimensions read from the attributes are
		// truncated to whole pixels.
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.ChatItemChildImageBubbleView);
			cornerRadius = (int) ta.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_angle, cornerRadius);
			arrowHeight = (int) ta.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arrowHeight, arrowHeight);
			arrowOffset = (int) ta.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arrowOffset, arrowOffset);
			arrowTop = (int) ta.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arrowTop, arrowTop);
			arrowWidth = (int) ta.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arrowWidth, cornerRadius);
			arrowLocation = ta.getInt(R.styleable.ChatItemChildImageBubbleView_bubble_arrowLocation, arrowLocation);
			ta.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null || bitmap == null) {
			return;
		}
		// The bubble fills the view's own width and height minus padding, in local coordinates.
		RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), getRight() - getLeft()
				- getPaddingRight(), getBottom() - getTop() - getPaddingBottom());

		Path path = new Path();
		if(arrowLocation == 0){
			buildLeftBubblePath(rectF, path);
		}else{
			buildRightBubblePath(rectF, path);
		}

		canvas.drawPath(path, paint);
	}
	
	public void buildRightBubblePath(RectF rectF,
			Path path) {
		// TOP-EDGE
		path.moveTo(cornerRadius, rectF.top);
		path.lineTo(rectF.width(), rectF.top);
		
		// Top-right corner: a 90 degree arc starting at 270 inside a square of side 2 *
		// cornerRadius, pulled in by arrowWidth so the arrow lies outside the body.
		path.arcTo(new RectF(rectF.right - cornerRadius * 2 - arrowWidth, rectF.top,
				rectF.right - arrowWidth, rectF.top + cornerRadius * 2), 270, 90);
		
		// Arrow: down the body edge to arrowTop, out to the tip at the view's right edge raised by
		// arrowOffset, then back to arrowTop + arrowHeight. With arrowTop 80, arrowOffset 0 and
		// arrowHeight 40 px, the tip is at y 80 and the base spans y 80 to 120.
		path.lineTo(rectF.right - arrowWidth, arrowTop);
		path.lineTo(rectF.right, arrowTop - arrowOffset);
		path.lineTo(rectF.right - arrowWidth, arrowTop + arrowHeight);
		

		// RIGHT-EDGE
		path.lineTo(rectF.right - arrowWidth, rectF.height() - cornerRadius);

		// Bottom-right corner, an arc from 0 degrees sweeping 90 in the square that ends
		// arrowWidth short of the right edge.
		path.arcTo(new RectF(rectF.right - cornerRadius * 2 - arrowWidth, rectF.bottom
				- cornerRadius * 2, rectF.right - arrowWidth, rectF.bottom), 0, 90);
		
		// BOTTOM-EDGE
		path.lineTo(rectF.left, rectF.bottom);

		// Bottom-left corner, from 90 degrees; the body reaches rectF.left because the arrow is on
		// the other side.
		path.arcTo(new RectF(rectF.left, rectF.bottom - cornerRadius * 2, rectF.left
				+ cornerRadius * 2, rectF.bottom), 90, 90);

		// LEFT-EDGE
		path.lineTo(rectF.left, rectF.top);

		// Top-left corner from 180 degrees, which brings the outline back to the top edge before
		// close.
		path.arcTo(new RectF(rectF.left, rectF.top, rectF.left + cornerRadius * 2, rectF.top
				+ cornerRadius * 2), 180, 90);

		path.close();
	}

	/**
	 * Mirror of the right-hand path: the body starts arrowWidth in from the left, and the arrow
	 * tip touches rectF.left.
	 */
	public void buildLeftBubblePath(RectF rectF,
			Path path) {
		// TOP-EDGE
		path.moveTo(cornerRadius + arrowWidth, rectF.top);
		path.lineTo(rectF.width(), rectF.top);
		path.arcTo(new RectF(rectF.right - cornerRadius * 2, rectF.top, rectF.right, rectF.top
				+ cornerRadius * 2), 270, 90);

		// RIGHT-EDGE
		path.lineTo(rectF.right, rectF.top);

		path.arcTo(new RectF(rectF.right - cornerRadius * 2, rectF.bottom - cornerRadius * 2,
				rectF.right, rectF.bottom), 0, 90);
		
		// BOTTOM-EDGE
		path.lineTo(rectF.left + arrowWidth, rectF.bottom);

		path.arcTo(new RectF(rectF.left + arrowWidth, rectF.bottom - cornerRadius * 2, rectF.left
				+ cornerRadius * 2 + arrowWidth, rectF.bottom), 90, 90);
		
		// LEFT-EDGE
		path.lineTo(rectF.left + arrowWidth, arrowTop + arrowHeight);
		
		// The tip sits on the view's left edge, raised by arrowOffset above arrowTop.
		path.lineTo(rectF.left, arrowTop - arrowOffset);
		path.lineTo(rectF.left + arrowWidth, arrowTop);
		
		path.lineTo(rectF.left + arrowWidth, rectF.top);

		path.arcTo(new RectF(rectF.left + arrowWidth, rectF.top, rectF.left + cornerRadius * 2 + arrowWidth, rectF.top
				+ cornerRadius * 2), 180, 90);

		path.close();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The crop matrix depends on the view size, so it is recomputed whenever the size changes.
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// The cached bitmap, not the ImageView's drawable, is what onDraw paints.
		this.bitmap = bitmap;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		this.bitmap = drawableToBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// getDrawable is read after super so that it returns the drawable for the resource just
		// set.
		this.bitmap = drawableToBitmap(getDrawable());
		updateShader();
	}

	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable supplies its own bitmap, so it is not drawn onto a new canvas.
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap;
			if (drawable instanceof ColorDrawable) {
				// A ColorDrawable gets a 1x1 bitmap, which the crop matrix scales up so the bubble
				// fills with that color.
				bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
			} else {
				// A drawable with no intrinsic size reports -1, and createBitmap then throws
				// IllegalArgumentException, which is caught below.
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), bitmapConfig);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			// Without memory for the bitmap, null is returned and onDraw draws nothing.
			return null;
		} catch (IllegalArgumentException e) {
			// A drawable without a usable size yields no bitmap, so onDraw draws nothing.
			return null;
		}
	}

	/**
	 * Resize the bitmap fill the Rect area
	 */
	private void updateShader() {
		if (bitmap == null) {
			return;
		}

		// CLAMP repeats the edge pixels wherever the scaled bitmap does not reach.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint = new Paint();
		// A filter set before any bitmap is carried into each new paint.
		if (colorFilter != null) {
			paint.setColorFilter(colorFilter);
		}
		paint.setAntiAlias(true);
		paint.setShader(shader);

		// The image size must be stored before updateMatrix, which scales from it.
		imageHeight = bitmap.getHeight();
		imageWidth = bitmap.getWidth();

		updateMatrix();
		invalidate();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// The filter is stored, not passed to super, and applied to the current paint if any.
		this.colorFilter = cf;
		if (paint != null) {
			paint.setColorFilter(cf);
			invalidate();
		}
	}

	private void updateMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		matrix = new Matrix();
		matrix.set(null);

		bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

		// Center crop: the side that would leave a gap is fitted and the other side overflows
		// evenly. Example: a 200x100 image in a 100x100 view gives 20000 > 10000, so scale =
		// 100/100 = 1 and dx = (100 - 200) * 0.5 = -50, cropping 50 px from each side.
		if (imageWidth * bounds.height() > bounds.width() * imageHeight) {
			scale = (float) bounds.height() / (float) imageHeight;
			dx = (bounds.width() - imageWidth * scale) * 0.5f;
		} else {
			scale = (float) bounds.width() / (float) imageWidth;
			dy = (bounds.height() - imageHeight * scale) * 0.5f;
		}

		matrix.setScale(scale, scale);
		// Offsets are rounded by adding 0.5 before truncation, which rounds to the nearest pixel
		// for positive values.
		matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
		shader.setLocalMatrix(matrix);
	}

	/**
	 * Converts through the display density; at a density of 2, 10 dp becomes 20 px.
	 */
	private int dpToPx(int dp) {
		int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getContext().getResources().getDisplayMetrics());
		return pixel;
	}

}
