/*
 * Pages in more consults when scrolling settles with the last row visible. It only does so when no
 * load is running and the page index is still below the list's page size value.
 */
package com.talvetor.talriro.personal.me;

import android.widget.AbsListView;

class MyImageConsultListFragment$3 implements AbsListView.OnScrollListener {
    final MyImageConsultListFragment fragment;

    MyImageConsultListFragment$3(MyImageConsultListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && (!this.fragment.loading) && (this.fragment.pageIndex < this.fragment.consultList.getPageSize())) {
            // Set before execute so scroll events during the request start no duplicate load;
            // GetMyOrders clears it on success and failure.
            this.fragment.loading = true;
            // Incremented before the task reads it, e.g. page 1 becomes 2; GetMyOrders decrements
            // it again if the load fails.
            this.fragment.pageIndex = (1 + this.fragment.pageIndex);
            new MyImageConsultListFragment$GetMyOrders(this.fragment, this.fragment.getActivity()).execute();
        }
    }
}
