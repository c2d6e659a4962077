/*
 * RelativeLayout whose children can size themselves as percentages of the parent, through a
 * PercentLayoutHelper bound to this view. generateLayoutParams makes children inflated from XML
 * carry percent info. Each measure converts the percentages to pixels first, and each layout
 * restores the children's original params.
 */
package renmelio.base.ui.percentlayout;

import android.support.percent.PercentLayoutHelper;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A {@link RelativeLayout} that supports percentage based dimensions.
 */
public class PercentRelativeLayout extends RelativeLayout {
    private final PercentLayoutHelper mHelper = new PercentLayoutHelper(this);

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public PercentRelativeLayout$LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentRelativeLayout$LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets pixel sizes in the children's params from their percentages and the incoming specs,
        // before the relative rules are measured.
        mHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // True when a child measured too small and was switched back to wrap_content, so measuring
        // runs again with that size.
        if (mHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restores the original params so the next measure converts from the percentages again
        // instead of from old pixel values.
        mHelper.restoreOriginalParams();
    }

}
