/*
 * A grid layout manager that sizes its height to fit every row, using the first item's measured
 * height as the height of each row.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class WrapGridLayoutManager extends GridLayoutManager {

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no items, measuring falls back to the default grid behaviour.
        if (getItemCount() > 0) {
            // Height = number of rows times the height of the first item
            View button = recycler.getViewForPosition(0);
            // Item 0 is measured at exactly one cell's width, which is the available width divided
            // by the span count. Its height is capped by the parent's height unless the parent
            // leaves height unspecified.
            button.measure(View.MeasureSpec.makeMeasureSpec(
                            View.MeasureSpec.getSize(widthSpec) / getSpanCount(),
                            View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                            View.MeasureSpec.getSize(heightSpec),
                            View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED
                                    ? View.MeasureSpec.UNSPECIFIED
                                    : View.MeasureSpec.AT_MOST
                    ));
            // The row count is rounded up, for example 7 items with 3 spans gives (7+2)/3 = 3
            // rows, each as tall as item 0.
            int measuredHeight = (getItemCount() + getSpanCount() - 1) / getSpanCount() * button.getMeasuredHeight();
            // The probe view goes back to the recycler so it can be reused during layout.
            recycler.recycleView(button);
            setMeasuredDimension(widthSpec, View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
