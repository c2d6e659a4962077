/*
 * Pull-to-refresh header listener for the Yuyue order list. It reloads from the first page when
 * idle and otherwise just closes the header.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.common.view.PullToRefreshView;

class MyYuyueListFragment$1 implements PullToRefreshView$OnHeaderRefreshListener {
    final MyYuyueListFragment fragment;

    MyYuyueListFragment$1(MyYuyueListFragment myYuyueListFragment) {
        fragment = myYuyueListFragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // While a load is in flight, a pull only ends the header animation, so two requests never
        // share page at once.
        if (!fragment.loading) {
            fragment.loadOrders();
        } else {
            fragment.refreshView.onHeaderRefreshComplete();
        }
    }
}
