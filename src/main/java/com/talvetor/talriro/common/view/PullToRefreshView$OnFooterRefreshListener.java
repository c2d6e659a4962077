/*
 * Called with the PullToRefreshView whose footer refresh has just started.
 */
package com.talvetor.talriro.common.view;

public interface PullToRefreshView$OnFooterRefreshListener {
    void onFooterRefresh(PullToRefreshView view);
}
