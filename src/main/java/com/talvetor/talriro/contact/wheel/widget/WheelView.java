/*
 * Custom view that draws a vertical strip of text items from a BaseWheelAdapter around the current
 * index, and moves that index as the finger drags. setViewAdapter must come first, because
 * setCurrentItem ignores calls while there are no items. Measuring, drawing and touch handling all
 * derive one row height from the text size. Every index change, from code or from a drag, passes
 * through setCurrentItem, which clamps the index and notifies the listeners.
 */
package com.talvetor.talriro.contact.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talvetor.talriro.contact.wheel.widget.adapters.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动换选中项，选中项居中显示
 */
public class WheelView extends View {

    private BaseWheelAdapter viewAdapter;
    /**
     * Index of the centred item; it starts at 0 and changes only in setCurrentItem.
     */
    private int currentItem = 0;
    /**
     * Rows measured and drawn. Drawing spans visibleItems / 2 rows on each side, so an odd count
     * centres the selection, while 4 draws 5 rows in a 4-row height.
     */
    private int visibleItems = 5;
    private boolean drawShadows = true;
    private int[] shadowColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private Drawable foreground;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Finger y at the previous touch event.
     */
    private float lastY;
    /**
     * Drag distance not yet turned into whole item steps; it is positive when the finger moved up.
     */
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(BaseWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public BaseWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Only changes text colour in onDraw: when false, every row is black.
     */
    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
    }

    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
    }

    public void setWheelForeground(int resource) {
        foreground = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or zero items the call does nothing and currentItem keeps its value.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamps into range: with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Listeners and the redraw fire only on a real change, so setting the same index is
        // silent.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners run synchronously, in the order added, with currentItem already updated.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int itemHeight() {
        // Row height is twice the text size; 16sp at a scaled density of 2 gives 32px text and
        // 64px rows.
        return (int) (textPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for room for visibleItems rows, for example 5 × 64 = 320px, within the parent's
        // limit.
        int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        int centerY = getHeight() / 2;
        if (foreground != null) {
            // The foreground drawable covers only the centre row band.
            foreground.setBounds(0, centerY - h / 2, getWidth(), centerY + h / 2);
            foreground.draw(canvas);
        }
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        // Indexes before the first or after the last item get null text from the adapter and are
        // skipped, so the ends of the list show blank rows.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            CharSequence text = viewAdapter.getItemText(i);
            if (text == null) {
                continue;
            }
            boolean selected = i == currentItem;
            // Rows other than the selected one are grey unless drawShadows is off.
            textPaint.setColor(selected || !drawShadows ? Color.BLACK : Color.GRAY);
            // Each index step moves a row h pixels from the centre, and adding a third of the text
            // size moves the baseline down so the glyphs sit near the middle; with centre 160,
            // 64px rows and 32px text, the item two below sits at 160 + 128 + 10.67.
            float y = centerY + (i - currentItem) * h + textPaint.getTextSize() / 3;
            canvas.drawText(text.toString(), getWidth() / 2f, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture, so the move events follow.
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                // Counts whole rows crossed, truncated toward zero: 150px with 64px rows gives 2
                // steps and carries 22px, and -70px gives -1 step and carries -6px.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    // Goes through setCurrentItem, so a drag past either end is clamped while the
                    // remainder is still carried.
                    setCurrentItem(currentItem + steps);
                }
                return true;
            // Up and cancel go to View, so the wheel stops exactly on the last whole step with no
            // fling.
            default:
                return super.onTouchEvent(event);
        }
    }
}
