package com.talvetor.talriro.personal.me;

import android.widget.AbsListView;

/**
 * Loads the next page when scrolling settles with the last row visible.
 */
class MyjiahaoListFragment$2 implements AbsListView.OnScrollListener {
    final MyjiahaoListFragment fragment;

    MyjiahaoListFragment$2(MyjiahaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Load the next page once the last item is visible
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && !fragment.isLoading
                && (fragment.currentPage < fragment.orderList.getTotalCount())) {
            // The page is bumped before the task runs because the task requests
            // fragment.currentPage. A failed request steps it back.
            fragment.isLoading = true;
            fragment.currentPage++;
            // The flag 0 marks an appended page, but whether the list is cleared depends only on
            // currentPage being 1.
            new MyjiahaoListFragment$GetMyOrders(fragment, fragment.getActivity(), 0).execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
