/*
 * Stand-in for the FlowLayout of the library fork the app was built with: org.apmem.tools:layouts
 * (every version on Maven Central) has no line limit, so this adds it on top of the library's
 * FlowLayout: setMaxLines cuts the layout after that many lines and tells the HasMoreListener when
 * tags were left out.
 */
package org.apmem.tools.layouts;

import android.content.Context;
import android.util.AttributeSet;

public class MaxLinesFlowLayout extends FlowLayout {

    private int maxLines = Integer.MAX_VALUE;

    private HasMoreListener hasMoreListener;

    public MaxLinesFlowLayout(Context context) {
        super(context);
    }

    public MaxLinesFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setHasMoreListener(HasMoreListener hasMoreListener) {
        this.hasMoreListener = hasMoreListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (lines.size() <= maxLines) {
            return;
        }
        LineDefinition last = lines.get(maxLines - 1);
        int thickness = last.getLineStartThickness() + last.getLineThickness();
        if (getOrientation() == HORIZONTAL) {
            setMeasuredDimension(getMeasuredWidth(), thickness + getPaddingTop() + getPaddingBottom());
        } else {
            setMeasuredDimension(thickness + getPaddingLeft() + getPaddingRight(), getMeasuredHeight());
        }
        if (hasMoreListener != null) {
            hasMoreListener.onHasMore();
        }
    }
}
