/*
 * Called with the PullToRefreshView whose header refresh has just started.
 */
package com.talvetor.talriro.common.view;

public interface PullToRefreshView$OnHeaderRefreshListener {
    void onHeaderRefresh(PullToRefreshView view);
}
