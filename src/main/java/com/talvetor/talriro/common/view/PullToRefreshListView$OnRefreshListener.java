/*
 * Callback with no arguments, for when a pull-to-refresh list starts refreshing.
 */
package com.talvetor.talriro.common.view;

public interface PullToRefreshListView$OnRefreshListener {
    void onRefresh();
}
