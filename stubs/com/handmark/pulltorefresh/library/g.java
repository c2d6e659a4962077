/*
 * Stand-in for the pull-to-refresh library's refresh listener (com.handmark.pulltorefresh.library,
 * named "g" in the build the app was made with; OnRefreshListener in the library's source). No
 * registry serves that library.
 */
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface g<V extends View> {

	/**
	 * Called when the user has pulled past the threshold and let go.
	 */
	void onRefresh(PullToRefreshBase<V> refreshView);
}
