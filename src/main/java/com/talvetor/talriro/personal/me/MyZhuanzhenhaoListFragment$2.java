/*
 * Load-on-scroll for the Zhuanzhenhao order list. A state change with the last row visible, no
 * load running and page still below the fragment's total count advances page and starts a fetch.
 */
package com.talvetor.talriro.personal.me;

import android.widget.AbsListView;

class MyZhuanzhenhaoListFragment$2 implements AbsListView.OnScrollListener {
    final MyZhuanzhenhaoListFragment fragment;

    MyZhuanzhenhaoListFragment$2(MyZhuanzhenhaoListFragment myZhuanzhenhaoListFragment) {
        fragment = myZhuanzhenhaoListFragment;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2,
                         int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int paramInt) {
        // load the next page once the last item is visible
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: with page 1 and a total count of 2 from the last result, page 2 is fetched;
            // once page equals 2, further scrolling does nothing.
            if ((!fragment.loading)
                    && (fragment.page < fragment.orderList
                    .getTotalCount())) {
                // Claiming loading before execute stops later scroll events from starting a
                // parallel fetch.
                fragment.loading = true;
                fragment.page += 1;
                new MyZhuanzhenhaoListFragment$GetMyOrders(
                        fragment, fragment
                        .getActivity(), 0).execute();
            }
        }
    }
}
