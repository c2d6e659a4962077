/*
 * Draws grid lines over a RecyclerView after its items are drawn, using one paint color.
 * Horizontal lines split the parent's height into equal rows, and vertical lines split its width
 * into spanCount columns. Both come from the parent's size and child count, not from child
 * positions.
 */
package com.talvetor.talriro.search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    /**
     * Must be positive, or the divisions in onDrawOver throw ArithmeticException.
     */
    private int spanCount;
    public GridItemDecoration(int dividerColor, int spanCount ){
        dividerPaint.setColor(dividerColor);
        this.spanCount = spanCount;
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if(childCount > 0 ) {
            // Ceiling division: 7 children with spanCount 3 give (7+2)/3 = 3 rows.
            int row = (childCount + spanCount - 1) / spanCount;
            int left, top, right, bottom;


            int parentWidth = parent.getWidth();
            int parentHeight = parent.getHeight();
            int width = parent.getWidth() / spanCount;
            int height = parent.getHeight() / row;
            // The row + 1 lines include the top edge. Example: a 300-pixel-high parent with 3 rows
            // gets lines at 0, 100, 200 and 300.
            for (int i = 0; i < row + 1; i++) {

                left = 0;

                top = height * i;


                right = parentWidth;
                bottom = top;

                c.drawLine(left, top, right, bottom, dividerPaint);
            }

            // Starting at 1 draws only the spanCount - 1 inner column borders, none at the left or
            // right edge.
            for (int i = 1; i < spanCount; i++) {
                left = width * i;
                top = 0;
                right = left;
                bottom = parentHeight;


                c.drawLine(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
