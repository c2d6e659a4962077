/*
 * An abstract pull-to-refresh header layout. Subclasses name a layout to inflate, react to reset,
 * pull, refresh and stop events, and report whether a release should start a refresh. They may
 * also read scaleRefresh, a factor set by the owner. Children are laid out stacked up from the
 * bottom edge.
 */
package com.talvetor.talriro.common.view.pullrefresh;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class LoadingAnim extends LinearLayout {
    protected float scaleRefresh;

    /**
     * Inflates the subclass's layout (getLayoutId) into this view.
     */
    protected LoadingAnim(Context context) {
        super(context);
        // For a subclass this runs before the subclass's own fields are assigned, so getLayoutId
        // must not depend on them.
        inflate(context, getLayoutId(), this);
    }

    protected abstract int getLayoutId();

    public int getWrapHeight() {
        // The current width and height are passed directly as measure specs; ordinary pixel values
        // carry zero mode bits, which MeasureSpec reads as UNSPECIFIED.
        measure(getWidth(),getHeight());
        return getMeasuredHeight();
    }

    public void setScaleRefresh(float scale) {
        scaleRefresh = scale;
    }

    public abstract void reset();

    public abstract void onPull(int scrollLength);

    public abstract void onRefresh();

    public abstract void stop();

    public abstract boolean isReleaseReady();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(changed){
            int childCount = this.getChildCount();
            int topMost = b;
            // children are stacked upwards from the bottom edge, last child lowest
            for(int i = childCount - 1;i >= 0;i--){
                View child = getChildAt(i);
                child.measure(child.getWidth(),child.getHeight());
                int height = child.getMeasuredHeight();
                // With a bottom of 200 and two children 50 and 30 high, the last child spans 170
                // to 200 and the first spans 120 to 170.
                child.layout(l,topMost - height,r,topMost);
                topMost -= height;
            }
        }
    }
}
