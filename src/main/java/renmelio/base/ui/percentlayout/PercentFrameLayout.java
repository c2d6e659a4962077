/*
 * FrameLayout whose children can size themselves as percentages of the parent, through a
 * PercentLayoutHelper bound to this view. generateLayoutParams makes children inflated from XML
 * carry percent info. onMeasure applies that info before measuring, and onLayout puts the
 * children's original params back afterwards.
 */
package renmelio.base.ui.percentlayout;

import android.support.percent.PercentLayoutHelper;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} that supports percentage based dimensions.
 */
public class PercentFrameLayout extends FrameLayout {
    private final PercentLayoutHelper mHelper = new PercentLayoutHelper(this);

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public PercentFrameLayout$LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentFrameLayout$LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Turns each child's percentages into pixel sizes in its params, using the incoming specs,
        // before the framework measures with them.
        mHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If a child measured too small for its content, the helper switches it back to
        // wrap_content and returns true, so measuring runs a second time.
        if (mHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restoring after layout lets the next onMeasure start from the original values instead of
        // the already converted ones.
        mHelper.restoreOriginalParams();
    }

}
