/*
 * Toggles a second view's visibility from the scroll offset by comparing the vertical scroll
 * position with the bottom edge of an anchor view inside the content. onScrollChanged returns
 * early until setHoldViews has been called, because both views start out null.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll view of the order detail: once the in-page enter button scrolls out of sight, the held
 * copy of it (pinned outside the scroll view) shows instead, and hides again when it comes back.
 */
public class HoldScrollView extends ScrollView {
    private View holdView;
    private View anchorView;

    public HoldScrollView(Context context) {
        super(context);
    }

    public HoldScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param holdView   the pinned copy, shown while anchorView is scrolled away
     * @param anchorView the enter button inside the scrolled content
     */
    public void setHoldViews(View holdView, View anchorView) {
        this.holdView = holdView;
        this.anchorView = anchorView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipped while the anchor itself is not shown, so the hold view keeps whatever visibility
        // it last had.
        if (holdView == null || anchorView == null || !anchorView.isShown()) {
            return;
        }
        // Example: with the anchor's bottom at 400, scrolling to t=401 shows the hold view, and
        // t=400 or less hides it. INVISIBLE still keeps the view's space in the layout.
        boolean scrolledAway = t > anchorView.getBottom();
        holdView.setVisibility(scrolledAway ? View.VISIBLE : View.INVISIBLE);
    }
}
