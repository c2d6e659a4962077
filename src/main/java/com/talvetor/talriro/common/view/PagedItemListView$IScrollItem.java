/*
 * Receives the list's first visible item, visible count and total count, in AbsListView onScroll
 * terms.
 */
package com.talvetor.talriro.common.view;

import android.widget.AbsListView;

public interface PagedItemListView$IScrollItem {
    void onScrollItem(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
