/*
 * Drives endless paging for the video consult list. When the scroll state changes while the last
 * row is visible, it takes the fragment's loading flag, moves to the next page and starts another
 * fetch task.
 */
package com.talvetor.talriro.personal.me;

import android.widget.AbsListView;

class MyVideoConsultListFragment$2 implements AbsListView.OnScrollListener {
    final MyVideoConsultListFragment fragment;

    MyVideoConsultListFragment$2(MyVideoConsultListFragment paramMyConsultListFragment) {
        fragment = paramMyConsultListFragment;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int paramInt) {
        // load the next page once the last item is visible
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: with page 2 and a limit of 3 from consultList.getPageSize(), page 3 is
            // requested; at page 3 nothing happens. Setting loading before execute keeps further
            // scroll events from starting duplicate fetches.
            if ((!fragment.loading) && (fragment.page < fragment.consultList.getPageSize())) {
                fragment.loading = true;
                fragment.page = (1 + fragment.page);
                new MyVideoConsultListFragment$GetMyOrders(fragment, fragment.getActivity()).execute();
            }
        }
    }
}
