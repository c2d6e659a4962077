/*
 * Draws a waiting ring: an arc from a start angle to an end angle, split at a point set by
 * setProcess. The travelled part is drawn in the wheel color, the remainder in a sweep gradient,
 * and a filled, shadowed dot marks the split. The constructor reads styled attributes, evens out
 * the padding, builds the three paints and then applies the stored progress; the paints read the
 * colors and widths loaded first, so this order matters. setProcess turns a 0–1 value into a
 * radian angle and invalidates; onDraw turns it back into degrees for the arcs and uses radians to
 * place the dot.
 */
package com.talvetor.talriro.consult.speedconsult.wait;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.talvetor.talriro.R;

/**
 * 在开始咨询前告诉用户的，轮询等待的动画
 */
public class SpeedConsultWaitAnimationView extends View {

    /**
     * Progress fraction, clamped to 0..1 by setProcess; starting at 1 puts the split at the end
     * angle, so the whole sweep is first drawn in the wheel color.
     */
    private float process = 1f;
    private int startAngle;
    /**
     * End angle in degrees, made no smaller than startAngle by adding 360 when needed, so endAngle
     * minus startAngle is never negative.
     */
    private int endAngle;
    private float paintWidth;
    private int reachedStartColor;
    private int reachedEndColor;
    private int wheelColor;
    private int pointerCircleSoldColor;
    private int pointerCircleFrameColor;
    private float pointerCircleWidth;
    private float pointerShadowWidth;
    private Paint framePaint;
    private Paint progressPaint;
    private Paint pointerPaint;
    /**
     * Split position in radians, kept between startRadian and endRadian; onDraw reads it both for
     * the arc split and for the dot.
     */
    private double currentAngle;
    private double startRadian;
    private double endRadian;

    public SpeedConsultWaitAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs, defStyle);
        equalizePadding();
        initPaints();
        setProcess(process);
    }

    public SpeedConsultWaitAnimationView(Context context) {
        this(context, null);
    }

    public SpeedConsultWaitAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @Description: 等待圆圈和结束圆圈所占比例，0--开始，1--结束
     */
    public void setProcess(float progress) {
        // Clamp to 0..1, e.g. -0.2 becomes 0 and 1.5 becomes 1, so the split never leaves the arc.
        process = progress < 0 ? 0 : progress;
        process = process > 1f ? 1f : process;
        // Linear interpolation: with the defaults 135° and 405° (2.356 and 7.069 rad), 0.5 gives
        // 2.356 + 0.5 × 4.712 = 4.712 rad, which is 270°, the top of the ring.
        currentAngle = startRadian + process * (endRadian - startRadian);
        invalidate();
    }

    private void loadAttributes(AttributeSet attrs, int styleId) {
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.SpeedConsultWaitAnimationView, styleId, 0);

        startAngle = attributes.getInt(R.styleable.SpeedConsultWaitAnimationView_start_angle, 135);
        startRadian = startAngle * (Math.PI / 180);
        currentAngle = startRadian;

        endAngle = attributes.getInt(R.styleable.SpeedConsultWaitAnimationView_end_angle, 45);
        // Unwrap so the sweep runs clockwise from start to end: the default end of 45° becomes
        // 405°, giving a 270° sweep that passes over the top and leaves the gap at the bottom.
        if (endAngle < startAngle) {
            endAngle = endAngle + 360;
        }
        endRadian = endAngle * (Math.PI / 180);

        paintWidth = attributes.getDimension(R.styleable.SpeedConsultWaitAnimationView_paint_width,
                resolveDimension(R.dimen.speed_consult_default_paint_width));
        reachedStartColor = attributes.getColor(R.styleable.SpeedConsultWaitAnimationView_reached_start_color,
                resolveColor(R.color.speed_consult_default_start_color));
        reachedEndColor = attributes.getColor(R.styleable.SpeedConsultWaitAnimationView_reached_end_color,
                resolveColor(R.color.speed_consult_default_end_color));
        wheelColor = attributes.getColor(R.styleable.SpeedConsultWaitAnimationView_wheel_color,
                resolveColor(R.color.speed_consult_default_finish_color));

        pointerCircleSoldColor = attributes.getColor(
                R.styleable.SpeedConsultWaitAnimationView_pointer_circle_sold_color,
                resolveColor(R.color.speed_consult_default_circle_sold_color));
        pointerCircleFrameColor = attributes.getColor(
                R.styleable.SpeedConsultWaitAnimationView_pointer_circle_frame_color,
                resolveColor(R.color.speed_consult_default_circle_frame_color));
        pointerCircleWidth = attributes.getDimension(
                R.styleable.SpeedConsultWaitAnimationView_pointer_circle_width,
                resolveDimension(R.dimen.speed_consult_default_pointer_radius));
        pointerShadowWidth = attributes.getDimension(
                R.styleable.SpeedConsultWaitAnimationView_pointer_shadow_width,
                resolveDimension(R.dimen.speed_consult_default_circle_frame_width));
        // Shadow layers on shapes, as set on pointerPaint, are drawn only by software rendering on
        // many hardware-accelerated API levels, so the view uses a software layer where layer
        // types exist (Honeycomb and later).
        enableSoftwareLayer();
        // Recycled only after the last read; the TypedArray may not be used afterwards.
        attributes.recycle();
    }

    private float resolveDimension(int id) {
        return getResources().getDimension(id);
    }

    private int resolveColor(int id) {
        return getResources().getColor(id);
    }

    private void enableSoftwareLayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void equalizePadding() {
        // Use the largest padding value on all four sides
        final int pl = getPaddingLeft(), pt = getPaddingTop(), pr = getPaddingRight(), pb = getPaddingBottom();
        int pStart, pEnd;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pStart = getPaddingStart();
            pEnd = getPaddingEnd();
        } else {
            pStart = 0;
            pEnd = 0;
        }
        // Example: left 8, top 4 and the other sides 0 gives 8 on every side; equal insets keep
        // the ring's bounding box centred. Start and end padding count only on API 17 and above,
        // where they exist.
        final int maxPadding = Math
                .max(pl, Math.max(pt, Math.max(pr, Math.max(pb, Math.max(pStart, pEnd)))));
        setPadding(maxPadding, maxPadding, maxPadding, maxPadding);
    }

    private void initPaints() {
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(wheelColor);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(paintWidth);
        framePaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(reachedEndColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(paintWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(pointerCircleSoldColor);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setShadowLayer(pointerShadowWidth, 0, 0, pointerCircleFrameColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int fixedStartAngle = startAngle;
        // Inset by half the stroke width so the stroke, which is centred on the path, stays inside
        // the padding.
        final float startLeft = getPaddingLeft() + paintWidth / 2f;
        final float startTop = getPaddingTop() + paintWidth / 2f;
        final float endRight = canvas.getWidth() - getPaddingRight() - paintWidth / 2f;
        final float endBottom = canvas.getHeight() - getPaddingBottom() - paintWidth / 2f;
        final float centerX = (startLeft + endRight) / 2f;
        final float centerY = (startTop + endBottom) / 2f;
        // The radius is taken from the width alone; it equals the oval's half-height only when the
        // content area is square, which is when the dot sits exactly on the ring.
        final float radius = (canvas.getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                - paintWidth / 2f;
        final float currentAngle = (float) (this.currentAngle * 180 / Math.PI);

        // Travelled part: from startAngle, sweeping currentAngle minus startAngle degrees in the
        // wheel color; at progress 0 this sweep is 0.
        canvas.drawArc(new RectF(startLeft, startTop, endRight, endBottom), fixedStartAngle,
                currentAngle - fixedStartAngle, false, framePaint);

        // Gradient
        final SweepGradient gradient = new SweepGradient(centerX, centerY, reachedStartColor, reachedEndColor);
        final Matrix gradientMatrix = new Matrix();
        gradient.getLocalMatrix(gradientMatrix);
        // setRotate replaces the matrix with a 90° turn about the centre, moving the gradient's
        // seam from 3 o'clock to 6 o'clock; with the default angles that point lies in the ring's
        // gap, so no color jump shows on the arc.
        gradientMatrix.setRotate(90, centerX, centerY);
        gradient.setLocalMatrix(gradientMatrix);
        progressPaint.setShader(gradient);
        // Remaining part, from the split to endAngle in the gradient; at progress 1 its sweep is
        // 0.
        canvas.drawArc(new RectF(startLeft, startTop, endRight, endBottom), currentAngle,
                endAngle - currentAngle, false, progressPaint);

        // Circle
        final float r = radius;
        // Dot position in radians on canvas axes, where y grows downward, so a positive sine moves
        // it down, matching drawArc's clockwise angles.
        final float circleX = (float) (centerX + r * Math.cos(this.currentAngle));
        final float circleY = (float) (centerY + r * Math.sin(this.currentAngle));
        canvas.drawCircle(circleX, circleY, pointerCircleWidth, pointerPaint);

        super.onDraw(canvas);
    }
}
