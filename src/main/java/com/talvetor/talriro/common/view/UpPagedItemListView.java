/*
 * A ListView that requests further pages when scrolled to its top, where a loading row sits as a
 * header. Paging state is the number of pages loaded, the total page count and a loading flag.
 * onScroll sets the flag and asks the listener for page currentPage + 1. The caller then reports
 * back with onPageLoaded, which advances the count, or with onLoadFinished, which does not; either
 * one clears the flag so the next request can go out. The header is removed once currentPage
 * reaches totalPageNumber.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talvetor.talriro.R;

public class UpPagedItemListView extends ListView implements AbsListView.OnScrollListener {
    private int currentPage;
    private int totalPageNumber;
    private View loadingView;

    private boolean loading;
    private LoadMoreListener loadMoreListener;

    public static interface LoadMoreListener {
        public void onLoadMore(int page);
    }

    public UpPagedItemListView(Context context) {
        super(context);
        // Starting at page 0 of 1, the first qualifying scroll requests page 1; unless
        // setTotalPageNumber raises the total, onPageLoaded then reaches 1 and drops the header.
        currentPage = 0;
        totalPageNumber = 1;
        loading = false;
        init(context);
    }

    public UpPagedItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentPage = 0;
        totalPageNumber = 1;
        loading = false;
        init(context);
    }

    public UpPagedItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentPage = 0;
        totalPageNumber = 1;
        loading = false;
        init(context);
    }

    private void init(Context context) {
        loadingView = LayoutInflater.from(context).inflate(R.layout.gh_loading_item, null);
        addHeaderView(loadingView);
        // Registered through super so the list receives its own scroll events; a later outside
        // call to setOnScrollListener replaces this listener and paging stops.
        super.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (totalPageNumber <= currentPage && getHeaderViewsCount() >= 1) {
            removeHeaderView(loadingView);
        } else if (totalPageNumber > currentPage && getFirstVisiblePosition() <= 1 && !loading) {
            loading = true;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(currentPage + 1);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void onPageLoaded() {
        loading = false;
        currentPage++;
        if (currentPage >= totalPageNumber) {
            // Skips removal when no header is attached any more.
            if (getHeaderViewsCount() <= 0) {
                return;
            }
            removeHeaderView(loadingView);
        }
    }

    public void onLoadFinished() {
        loading = false;
        if (currentPage >= totalPageNumber) {
            removeHeaderView(loadingView);
        }
    }

    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public void setTotalPageNumber(int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

}
