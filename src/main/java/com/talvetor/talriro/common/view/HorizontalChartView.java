/*
 * Horizontal bar drawn from two bitmaps: the whole-bar image fills the view, and the unselected
 * image covers the part right of width times the progress ratio. onSizeChanged records the size
 * that onDraw uses, and setProgress stores the ratio and redraws.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talvetor.talriro.R;

public class HorizontalChartView extends View {

    /**
     * Both stay 0 until the first onSizeChanged, so a draw before layout uses empty rectangles.
     */
    private int width = 0;
    private int height = 0;

    private Resources resources;

    /**
     * With the default 1.0, the unselected image gets zero width; with width 400 and ratio 0.25,
     * it spans x 100 to 400.
     */
    private float progressRatio = 1.0f;

    public HorizontalChartView(Context context) {
        super(context);
        resources = context.getResources();
    }

    public HorizontalChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
    }

    public HorizontalChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = context.getResources();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        //draw background
        Rect rt = new Rect(0, 0, this.width, this.height);
        // A new Paint has its default black colour, so this fill sits under the bitmaps.
        canvas.drawRect(rt, paint);

        //draw whole bg
        Bitmap wholeBg = BitmapFactory.decodeResource(this.resources, R.drawable.hchat_whole_bg);
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawBitmap(wholeBg, null, rect, paint);

        //draw unselect bg
        Bitmap unselectPic = BitmapFactory.decodeResource(this.resources, R.drawable.hchat_unselect_bg);
        // The cast truncates; for example, 0.333 of width 100 gives a left edge of 33.
        rect = new Rect((int)(width*progressRatio), 0, width, height);
        canvas.drawBitmap(unselectPic, null, rect, paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }



    /**
     * The value is used as given, with no clamping to 0..1.
     */
    public void setProgress(float f){
        this.progressRatio = f;
        invalidate();
    }

}
