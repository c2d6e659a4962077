/*
 * Draws a circular refresh indicator: an outer ring drawable, a filled disk at the center, and two
 * stick drawables rotated about the view's center. pull() puts the view in state 1 and derives the
 * stick angle from the pull amount. start() puts it in state 2 and runs a CircleRotateRunnable on
 * a new thread; stop() and reset() return to state 0 and interrupt that thread. onMeasure stores
 * the size that onDraw centers on. While dirty is set, onDraw also paints the ring and recomputes
 * bounds, the rectangle that pull and reset invalidate.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

public class CircleView extends View implements PullLoadingView {
    //state: 0 idle, 1 pulling, 2 animating
    private int circleType = 0;
    /**
     * When true, onDraw paints the outer ring and recomputes bounds; init and any real size change
     * set it.
     */
    private boolean dirty = false;
    /**
     * Starts at 50, and init replaces it with the larger intrinsic side of the outer ring; the two
     * size fields below copy the 50 because field initializers run before init.
     */
    private int defaultSize = 50;
    private int measuredWidth = defaultSize;
    private int measuredHeight = defaultSize;

    //drawables: outer circle, inner long stick, inner short stick
    private Drawable outerDrawable;
    private int outerWidth;
    private int outerHeight;

    private Drawable innerLongDrawable;
    private int innerLongWidth;
    private int innerLongHeight;

    private Drawable innerShortDrawable;
    private int innerShortWidth;
    private int innerShortHeight;

    /**
     * Angle in degrees applied to the short stick; the long stick gets innerScale times this angle
     * in total.
     */
    float rotation = 0f;
    //the long stick rotates (this - 1) times further than the short stick
    private float innerScale = 12;
    private Paint paint = null;
    /**
     * Square around the sticks, used as the invalidate rectangle; it stays empty (all zero) until
     * the first onDraw with dirty set.
     */
    private Rect bounds = new Rect();
    private Thread animThread = null;
    Handler handler = new CircleRefreshHandler(this);

    public CircleView(Context context) {
        super(context);
        init(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The two stick drawables are cast to BitmapDrawable, so their resources must be bitmaps or
     * the cast throws; both are anti-aliased because they are drawn rotated.
     */
    private void init(Context c) {
        Resources res = c.getResources();

        outerDrawable = res.getDrawable(R.drawable.circle_refresh_out);
        innerLongDrawable = res.getDrawable(R.drawable.circle_refresh_inner_long);
        innerShortDrawable = res.getDrawable(R.drawable.circle_refresh_inner_short);
        BitmapDrawable bmpLong = (BitmapDrawable)innerLongDrawable;
        BitmapDrawable bmpShort = (BitmapDrawable)innerShortDrawable;
        bmpLong.setAntiAlias(true);
        bmpShort.setAntiAlias(true);

        outerWidth = outerDrawable.getIntrinsicWidth();
        outerHeight = outerDrawable.getIntrinsicHeight();

        innerLongWidth = innerLongDrawable.getIntrinsicWidth();
        innerLongHeight = innerLongDrawable.getIntrinsicHeight();

        innerShortWidth = innerShortDrawable.getIntrinsicWidth();
        innerShortHeight = innerShortDrawable.getIntrinsicHeight();
        defaultSize = Math.max(outerWidth, outerHeight);
        dirty = true;

        paint = new Paint();
        paint.setColor(res.getColor(R.color.circleColor));
    }


    @Override
    public void pull(float scale) {
        circleType = 1;
        // Three degrees per unit of pull, so a pull of 30 turns the short stick 90 degrees.
        rotation = scale * 3;
        // Redraws only the stick area, so the ring outside bounds is not repainted by a pull.
        invalidate(bounds);
    }

    @Override
    public void start() {
        circleType = 2;
        // Each call creates a new thread; stop and reset only interrupt the one most recently
        // stored here.
        animThread = new Thread(new CircleRotateRunnable(this));
        animThread.start();
    }

    @Override
    public void stop() {
        // Unlike reset, this does not invalidate, so the sticks keep their last drawn angle until
        // the next redraw.
        circleType = 0;
        if(animThread != null){
            animThread.interrupt();
            animThread = null;
        }
    }

    @Override
    public void reset() {
        circleType = 0;
        if(animThread != null){
            if(animThread.isAlive()){
                animThread.interrupt();
            }
            animThread = null;
        }
        invalidate(bounds);
    }

    @Override
    public View getViewImp() {
        return this;
    }

    public int getCircleType() {
        return circleType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(dirty){
            drawOuter(canvas);
            updateBounds();
        }

        canvas.save();
        // Moves the origin to the view center (integer halves), so all later drawing and rotation
        // is about the center.
        canvas.translate(measuredWidth / 2, measuredHeight / 2);
        // Disk radius is half the wider stick, so the disk covers the sticks' common pivot.
        canvas.drawCircle(0, 0, Math.max(innerShortWidth / 2, innerLongWidth / 2), paint);
        canvas.rotate(rotation);
        // The stick's top edge sits at the origin, so it hangs from the center along +y and the
        // rotation swings it around the center.
        innerShortDrawable.setBounds(-innerShortWidth / 2, 0, innerShortWidth / 2, innerShortHeight);
        innerShortDrawable.draw(canvas);
        // Rotation is cumulative: the long stick ends at rotation * innerScale, e.g. rotation 10
        // gives the short stick 10 degrees and the long one 120.
        canvas.rotate(rotation * (innerScale - 1));
        innerLongDrawable.setBounds(-innerLongWidth / 2, 0, innerLongWidth / 2, innerLongHeight);
        innerLongDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawOuter(Canvas canvas){
        int left = (measuredWidth - outerWidth) / 2;
        // The extra 4 pixels lift the ring 2 pixels above the exact vertical center.
        int top = (measuredHeight - outerHeight - 4) / 2;
        int right = left + outerWidth;
        int bottom = top + outerHeight;
        outerDrawable.setBounds(left, top, right, bottom);
        outerDrawable.draw(canvas);

    }

    private void updateBounds(){
        // Each stick reaches out from the center by its height, so the taller one sets the radius;
        // heights 20 and 14 give a 40 by 40 square centered in the view.
        int rad = Math.max(innerLongHeight, innerShortHeight);
        int left = (measuredWidth - rad * 2) / 2;
        int top = (measuredHeight - rad * 2) / 2;
        bounds.set(left, top, left + rad * 2, top + rad * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Only a real change marks the view for a ring repaint and a bounds update.
        if(w != oldw || h != oldh){
            dirty = true;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Cached because onDraw and the ring and bounds math center on these values.
        measuredWidth = measureSize(widthMeasureSpec);
        measuredHeight = measureSize(heightMeasureSpec);
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    private int measureSize(int measureSpec){
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // Only EXACTLY with a positive size is honored; EXACTLY with 0, UNSPECIFIED and AT_MOST
        // (both branches give the same value) all return defaultSize.
        if(mode == MeasureSpec.EXACTLY){
            size = (size > 0) ? size : defaultSize;
        }else if(mode == MeasureSpec.UNSPECIFIED){
            size = defaultSize;
        }else if(mode == MeasureSpec.AT_MOST){
            size = (size > 0) ? defaultSize : defaultSize;
        }else{
            size = defaultSize;
        }
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

}
