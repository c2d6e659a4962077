/*
 * Installs one scroll listener that checks the header's position on screen at every scroll and
 * toggles the floating view to match.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Shows the floating copy of a list header's bar once the header's bar has scrolled out of view,
 * and hides it again when the bar comes back.
 */
public class HandUtil {

    /**
     * Replaces any scroll listener already set on listView, since a ListView holds only one.
     */
    public void bind(final View handView, final View headerView, ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                int[] headerPos = new int[2];
                int[] listPos = new int[2];
                headerView.getLocationInWindow(headerPos);
                view.getLocationInWindow(listPos);
                // Compares window y coordinates: with the header's top at y 100 and the list's top
                // at y 150, the header has moved above the list, so handView is shown. A first
                // visible item above 0, or a header that is not shown, also counts as out of view.
                boolean hidden = firstVisibleItem > 0 || !headerView.isShown()
                        || headerPos[1] < listPos[1];
                handView.setVisibility(hidden ? View.VISIBLE : View.GONE);
            }
        });
    }
}
