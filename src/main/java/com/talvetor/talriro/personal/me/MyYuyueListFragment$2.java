/*
 * Endless-scroll trigger for the Yuyue order list. When the scroll state changes with the last row
 * visible and no load running, it advances the fragment's page and starts a fetch for that page.
 */
package com.talvetor.talriro.personal.me;

import android.widget.AbsListView;

class MyYuyueListFragment$2 implements AbsListView.OnScrollListener {
    final MyYuyueListFragment fragment;

    MyYuyueListFragment$2(MyYuyueListFragment myYuyueListFragment) {
        fragment = myYuyueListFragment;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2,
                         int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int paramInt) {
        // load the next page once the last item is visible
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            // The limit is orderList.getTotalCount(), as last set by the task. Example: total 4
            // and page 3 leads to a fetch of page 4; at page 4 scrolling starts nothing.
            if ((!fragment.loading)
                    && (fragment.page < fragment.orderList
                    .getTotalCount())) {
                // loading is set before the task starts, so repeated state changes at the bottom
                // do not queue more fetches.
                fragment.loading = true;
                fragment.page += 1;
                new MyYuyueListFragment$GetMyOrders(fragment, fragment.getActivity(), 0).execute();
            }
        }
    }
}
