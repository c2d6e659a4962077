/*
 * Callback interface with one method; the implementer fetches and appends the given page.
 */
package com.talvetor.talriro.common.view;

/**
 * Asked for the next page (1-based) when the list nears its end.
 */
public interface PagedItemListView$LoadMoreListener {
    void onLoadMore(int page);
}
