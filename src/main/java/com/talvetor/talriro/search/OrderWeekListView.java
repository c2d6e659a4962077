/*
 * ListView that sizes itself to all its rows once setItemHeight has been given a positive value,
 * so it can sit inside a scrolling parent.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 预约时间筛选的周列表：不滚动，按行数和行高撑开
 */
public class OrderWeekListView extends ListView {

    private int itemHeight;

    public OrderWeekListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        // requestLayout makes onMeasure run again with the new height.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        if (itemHeight > 0 && adapter != null) {
            // Height = rows × itemHeight + dividers between rows. For example, 3 rows of 100 px
            // with a 2 px divider give 304. With 0 rows the divider term is clamped to 0.
            int height = itemHeight * adapter.getCount() + getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
