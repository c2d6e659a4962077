/*
 * A spinner drawn from three drawables: an outer ring and two hands that turn around the view's
 * center. type records the mode: 0 idle, 1 following a pull, 2 refreshing. setPullProgress sets
 * the rotation directly from the pull distance. startRefresh runs a RefreshRunnable on a new
 * thread, and each message with what 10 that reaches the handler advances the rotation by 30
 * degrees and redraws. stopRefresh and cancelRefresh interrupt that thread and return to idle. The
 * view measures to the given size in exact mode and to the ring's larger intrinsic side otherwise.
 */
package com.talvetor.talriro.common.view.pullrefresh;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.talvetor.talriro.R;

public class CircleView extends View {
    private Drawable outerDrawable;
    private Drawable innerShortDrawable;
    private Drawable innerLongDrawable;
    private int innerShortWidth, innerShortHeight;
    private int innerLongWidth, innerLongHeight;
    private int outerWidth, outerHeight;
    private int type = 0;
    private boolean sizeChanged = false;

    /**
     * Replaced in init by the larger intrinsic side of the outer drawable; width and height below
     * still take the initial 50, because field initializers run before the constructor body, and
     * they keep it until onMeasure.
     */
    private int defaultSize = 50;

    private int width = defaultSize;
    private int height = defaultSize;

    float rotation = 0;
    /**
     * The long hand turns this many times as fast as the short one.
     */
    private float ratio = 12f;
    private Rect bounds = new Rect();

    private Thread thread = null;

    /**
     * Created with the default constructor, so it is bound to the looper of the thread that
     * constructs the view, and invalidate in handleMessage runs there.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10:
                    // The modulo keeps the angle within 0..359: 330 plus 30 wraps to 0.
                    rotation = (rotation + 30) % 360;
                    invalidate();
                    break;
                default:
                    break;
            }
        };
    };

    public CircleView(Context context) {
        super(context);
        init(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        outerDrawable = res.getDrawable(R.drawable.circle_refresh_out);
        innerShortDrawable = res.getDrawable(R.drawable.circle_refresh_inner_short);

        innerShortWidth = innerShortDrawable.getIntrinsicWidth();
        innerShortHeight = innerShortDrawable.getIntrinsicHeight();
        innerLongDrawable = res.getDrawable(R.drawable.circle_refresh_inner_long);

        innerLongWidth = innerLongDrawable.getIntrinsicWidth();
        innerLongHeight = innerLongDrawable.getIntrinsicHeight();

        outerWidth = outerDrawable.getIntrinsicWidth();
        outerHeight = outerDrawable.getIntrinsicHeight();
        defaultSize = Math.max(outerWidth, outerHeight);
        sizeChanged = true;
    }

    public void setPullProgress(float progress) {
        type = 1;
        // Three degrees per unit of pull: a pull of 40 turns the short hand to 120 degrees.
        rotation = progress * 3;
        invalidate();
    }

    public void startRefresh() {
        type = 2;
        thread = new Thread(new RefreshRunnable(this));
        thread.start();
    }
    public void stopRefresh(){
    	type = 0;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        invalidate();
    }
    public void cancelRefresh() {
        type = 0;
        if (thread != null) {
        	// Unlike stopRefresh, this interrupts only a thread that is still running; both drop
        	// the reference, so the next startRefresh creates a fresh thread.
        	if(thread.isAlive())
        		thread.interrupt();
        	thread = null;
        }
        invalidate();
    }

    public int getCircleType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sizeChanged) {
            drawOuterCircle(canvas);
            updateBounds();
        }
        canvas.save();
        // Moving the origin to the center makes both rotations pivot there.
        canvas.translate(width / 2, height / 2);
        canvas.rotate(rotation);

        // Each hand is centered horizontally on the pivot and reaches out from it by its own
        // intrinsic height.
        innerShortDrawable.setBounds(-innerShortWidth / 2, 0, innerShortWidth / 2,
                innerShortHeight);
        innerShortDrawable.draw(canvas);
        // Adding (ratio - 1) times the angle on top of the current rotation leaves the long hand
        // at ratio times it: with the short hand at 30 degrees, the long one is at 360.
        canvas.rotate((ratio - 1) * rotation);
        innerLongDrawable.setBounds(-innerLongWidth / 2, 0, innerLongWidth / 2, innerLongHeight);
        innerLongDrawable.draw(canvas);

        // Restores the unrotated canvas so later drawing is not affected.
        canvas.restore();
    }

    private void drawOuterCircle(Canvas canvas) {
        // Centers the ring: in a 60-pixel-wide view, a 40-pixel ring runs from 10 to 50.
        int x = (width - outerWidth) / 2;
        int y = (height - outerHeight) / 2;
        int tx = x + outerWidth;
        int ty = y + outerHeight;
        outerDrawable.setBounds(x, y, tx, ty);
        outerDrawable.draw(canvas);
    }

    private void updateBounds() {
        int len = Math.max(innerLongHeight, innerShortHeight);
        int x = (width - len * 2) / 2;
        int y = (height - len * 2) / 2;
        bounds.set(x, y, x + len * 2, y + len * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            sizeChanged = true;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = measureSize(widthMeasureSpec);
        height = measureSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private int measureSize(int measure) {
        int result = defaultSize;
        int sizeMode = MeasureSpec.getMode(measure);
        int sizeValue = MeasureSpec.getSize(measure);
        // Only an exact, positive spec size is honored; unspecified and at-most specs both give
        // defaultSize, whatever their size value.
        if (sizeMode == MeasureSpec.EXACTLY) {
            result = sizeValue > 0 ? sizeValue : defaultSize;
        } else if (sizeMode == MeasureSpec.UNSPECIFIED) {
            result = defaultSize;
        } else if (sizeMode == MeasureSpec.AT_MOST) {
            result = sizeValue > 0 ? defaultSize : defaultSize;
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
