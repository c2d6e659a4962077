/*
 * Pull-to-refresh header listener for the video consult list. If no load is running, it restarts
 * loading from the first page through the fragment.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.common.view.PullToRefreshView;

class MyVideoConsultListFragment$1
        implements PullToRefreshView$OnHeaderRefreshListener {
    final MyVideoConsultListFragment fragment;

    MyVideoConsultListFragment$1(MyVideoConsultListFragment paramMyConsultListFragment) {
        fragment = paramMyConsultListFragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView paramPullToRefreshView) {
        // If a load is already running, the header is only closed, so a second request cannot
        // start and share the page counter with the first.
        if (!fragment.loading) {
            fragment.onRefresh();
            return;
        }
        fragment.refreshView.onHeaderRefreshComplete();
    }
}
