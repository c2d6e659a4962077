/*
 * Loading view that shows a motor bitmap sized and positioned by the pull distance, then a frame
 * animation while refreshing. The state field selects the drawing path in onDraw. In the stop
 * state the bitmap is drawn at 60% and pushed down by its own height. In the pull state it is
 * drawn with the matrix built by pull(). In the animate state drawing falls to ImageView, which
 * draws the AnimationDrawable that start() installs. reset() returns to the stop state and
 * restores the stop image.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.R;

public class MotorView extends ImageView implements PullLoadingView {
    private Bitmap stopBitmap = null;
    private Matrix matrix = null;
    private AnimationDrawable animation = null;
    private int stateUnknown = -1;
    private int stateStop = 0;
    private int statePull = 1;
    private int stateAnimate = 2;
    private int state = stateStop;

    /**
     * Float copies of the bitmap size, set by every constructor and used in the scale and
     * translate math.
     */
    private float bitmapHeight = -1;
    private float bitmapWidth = -1;
    private float scale = 1f;

    public MotorView(Context context) {
        super(context);
        // All three constructors decode the same bitmap and record its size; no drawing works
        // before this runs.
        stopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.motor_stop);
        bitmapHeight = stopBitmap.getHeight();
        bitmapWidth = stopBitmap.getWidth();

    }

    public MotorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        stopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.motor_stop);
        bitmapHeight = stopBitmap.getHeight();
        bitmapWidth = stopBitmap.getWidth();
    }

    public MotorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.motor_stop);
        bitmapHeight = stopBitmap.getHeight();
        bitmapWidth = stopBitmap.getWidth();
    }

    @Override
    public void pull(float scale) {
        state = statePull;
        // The absolute value makes the pull direction irrelevant; only the distance counts.
        float s = Math.abs(scale);
        float rate = s / bitmapHeight;
        matrix = new Matrix();
        // Once the pull exceeds the bitmap height, the bitmap is drawn at full size with no
        // offset.
        if(rate > 1){
            matrix.postScale(1f, 1f);
            matrix.postTranslate(0f, 0f);
        }else{
            // The vertical offset shrinks as the pull grows, so the image rises into view as the
            // pull lengthens.
            float move = bitmapHeight - s;
            // The scale runs linearly from 0.6 at no pull to about 1 at full pull. The x shift is
            // half the width lost to scaling, which keeps the image horizontally centered.
            // Example: height 100, width 80, pull 50 gives rate 0.5, scale 0.8, x shift 8 and y
            // shift 50.
            float trans = (1f - rate) * 0.39999998f * bitmapWidth / 2f;
            matrix.postScale(0.6f + rate * 0.39999998f, 0.6f + rate * 0.39999998f);
            matrix.postTranslate(trans, move);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(state == stateStop){
            matrix = new Matrix();
            // A new matrix is built on each draw; the bitmap is shown at 60% and shifted down by
            // its full height.
            float trans = bitmapHeight;
            matrix.postScale(0.6f, 0.6f);
            matrix.postTranslate(bitmapWidth * 0.1f, trans);
            canvas.drawBitmap(stopBitmap, matrix, new Paint());
        }else if(state == statePull){
            // Reuses the matrix from the last pull() call.
            canvas.drawBitmap(stopBitmap, matrix, new Paint());
        }else if(state == stateAnimate){
            super.onDraw(canvas);
        }else{
            super.onDraw(canvas);
        }
    }
    
    @Override
    public void start() {
        state = stateAnimate;
        // The resource must be an animation-list drawable, or the cast to AnimationDrawable fails.
        setImageResource(R.drawable.motor_animation);
        animation = (AnimationDrawable) getDrawable();
        animation.start();
    }
    
    @Override
    public void stop() {

    }

    @Override
    public void reset() {
        state = stateStop;
        setImageResource(R.drawable.motor_stop);
        // Writes the height straight into the layout params, so the view must already have params
        // from a parent; the new height applies on the next layout pass.
        getLayoutParams().height = (int) bitmapHeight;
    }

    @Override
    public View getViewImp() {
        return this;
    }

}
