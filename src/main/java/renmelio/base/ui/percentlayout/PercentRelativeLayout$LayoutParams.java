/*
 * RelativeLayout parameters that carry percentage sizing for PercentLayoutHelper. Only the XML
 * constructor fills the info; the other constructors leave it null, so the helper applies no
 * percentages to that child.
 */
package renmelio.base.ui.percentlayout;

import android.support.percent.PercentLayoutHelper;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Layout parameters for {@link PercentRelativeLayout}.
 */
public class PercentRelativeLayout$LayoutParams extends RelativeLayout.LayoutParams
        implements PercentLayoutHelper.PercentLayoutParams {
    private PercentLayoutHelper.PercentLayoutInfo mPercentLayoutInfo;

    public PercentRelativeLayout$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        mPercentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
    }

    public PercentRelativeLayout$LayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Copying from another params object, even one of this type, does not take over percent info,
     * because no constructor here copies it.
     */
    public PercentRelativeLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public PercentRelativeLayout$LayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    @Override
    public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
        return mPercentLayoutInfo;
    }

    @Override
    protected void setBaseAttributes(TypedArray a,
                                     int widthAttr, int heightAttr) {
        // Reads width and height without requiring them, so a child may leave out layout_width or
        // layout_height when percent sizes take their place.
        PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
    }
}
