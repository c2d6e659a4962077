/*
 * Pull-to-refresh header handler for the consult list. It starts a reload through onRefresh unless
 * a load is already running.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

class MyImageConsultListFragment$2
        implements PullToRefreshView$OnHeaderRefreshListener {
    final MyImageConsultListFragment fragment;

    MyImageConsultListFragment$2(MyImageConsultListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!this.fragment.loading) {
            this.fragment.onRefresh();
            return;
        }
        // A load is in progress, so the header is closed at once instead of starting a second
        // request.
        this.fragment.refreshView.onHeaderRefreshComplete();
    }
}
