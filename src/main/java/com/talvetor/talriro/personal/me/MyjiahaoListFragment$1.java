/*
 * Pull-to-refresh handler for the fragment's order list: if a load is already running it just
 * closes the refresh header, otherwise it reloads the list from page one.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

class MyjiahaoListFragment$1 implements PullToRefreshView$OnHeaderRefreshListener {
    final MyjiahaoListFragment fragment;

    MyjiahaoListFragment$1(MyjiahaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (fragment.isLoading) {
            fragment.refreshView.onHeaderRefreshComplete();
        } else {
            fragment.loadFirstPage();
        }
    }
}
