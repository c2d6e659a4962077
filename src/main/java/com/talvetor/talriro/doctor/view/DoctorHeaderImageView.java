/*
 * An ImageView that can draw its picture stretched to an explicit width and height instead of the
 * size from normal layout. When the circle flag is true, onMeasure forces exactly the size last
 * passed to setSize, and onDraw paints the cached bitmap scaled into that rectangle; otherwise
 * both methods defer to ImageView. setImageBitmap records the bitmap for onDraw. An image set any
 * other way is taken from the current drawable, or from a default round head resource, on first
 * draw.
 */
package com.talvetor.talriro.doctor.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvetor.talriro.R;

/**
 * 带变化的医生头像
 */
public class DoctorHeaderImageView extends ImageView {

    /**
     * Chooses the custom sizing and drawing path in onMeasure and onDraw; false keeps plain
     * ImageView behaviour.
     */
    private boolean circle = false;
    /**
     * Bitmap drawn in custom mode, filled by setImageBitmap or lazily by loadBitmap.
     */
    private Bitmap bitmap = null;
    /**
     * Target size in pixels from setSize. Both start at 0, so custom mode measures and draws an
     * empty area until setSize is called.
     */
    private int width = 0;
    private int height = 0;
    private Paint paint = null;
    private Rect bounds = null;
    private Resources resources = null;

    public DoctorHeaderImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Anti-aliasing smooths edges when the bitmap is scaled into bounds.
        paint = new Paint();
        paint.setAntiAlias(true);
        bounds = new Rect();
        resources = context.getResources();
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        // The reference is kept so that custom drawing uses the same image that ImageView shows.
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (circle) {
            if (bitmap == null) {
                loadBitmap();
            }
            bounds.set(0, 0, width, height);
            // A null source rect draws the whole bitmap, stretched to width by height without
            // keeping its aspect ratio.
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    private void loadBitmap() {
        final Drawable d = getDrawable();
        // Only a BitmapDrawable exposes a bitmap directly. Any other drawable, or none at all,
        // falls back to the default round head resource.
        if (d instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) d).getBitmap();
        } else {
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.doctor_head_default_round);
        }
    }

    /**
     * 设置变化时图片的宽高
     * @param w 宽
     * @param h 高
     */
    public void setSize(final int w, final int h) {
        this.width = w;
        this.height = h;
        // invalidate only redraws with the new bounds and does not request layout, so custom-mode
        // measuring picks up the size on the next layout pass.
        invalidate();
    }

    public int getmWidth() {
        return width;
    }

    public int getmHeight() {
        return height;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (circle) {
            // EXACTLY specs make the view take width and height whatever the parent allows.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
