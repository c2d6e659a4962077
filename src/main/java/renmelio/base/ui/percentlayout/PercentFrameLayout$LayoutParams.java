/*
 * FrameLayout parameters that also carry percentage sizing, handed to PercentLayoutHelper through
 * getPercentLayoutInfo. Only the XML constructor parses percent attributes. The size-based and
 * generic copy constructors leave the info null, so the helper applies no percentages to such a
 * child. The copy constructor for this same type shares the source's info object.
 */
package renmelio.base.ui.percentlayout;

import android.support.percent.PercentLayoutHelper;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout parameters for {@link PercentFrameLayout}.
 */
public class PercentFrameLayout$LayoutParams extends FrameLayout.LayoutParams
        implements PercentLayoutHelper.PercentLayoutParams {
    private PercentLayoutHelper.PercentLayoutInfo mPercentLayoutInfo;

    public PercentFrameLayout$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        mPercentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
    }

    public PercentFrameLayout$LayoutParams(int width, int height) {
        super(width, height);
    }

    public PercentFrameLayout$LayoutParams(int width, int height, int gravity) {
        super(width, height, gravity);
    }

    public PercentFrameLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public PercentFrameLayout$LayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public PercentFrameLayout$LayoutParams(FrameLayout.LayoutParams source) {
        // The cast picks the MarginLayoutParams constructor so that margins are copied; gravity is
        // not copied that way, so the next line sets it.
        super((ViewGroup.MarginLayoutParams) source);
        gravity = source.gravity;
    }

    public PercentFrameLayout$LayoutParams(PercentFrameLayout$LayoutParams source) {
        this((FrameLayout.LayoutParams) source);
        // The same PercentLayoutInfo instance is now referenced by both params objects.
        this.mPercentLayoutInfo = source.mPercentLayoutInfo;
    }

    @Override
    public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
        return mPercentLayoutInfo;
    }

    @Override
    protected void setBaseAttributes(TypedArray a,
                                     int widthAttr, int heightAttr) {
        // Replaces the default reading of layout_width and layout_height, which would throw if a
        // child gave only percent sizes.
        PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
    }
}
