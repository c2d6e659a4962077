/*
 * Extends ListView into an endlessly paging list. A loading row sits as a footer, and scrolling
 * near the end asks a load-more listener for the next page. The view registers itself as its own
 * scroll listener, and onScroll both drives the paging request and passes each scroll event on to
 * optional item, top-reached, hold and scroll-Y listeners. The caller answers each onLoadMore with
 * either onPageLoaded, which advances currentPage and re-syncs the footer, or onLoadFinished. Both
 * clear loadingMore so that the next request can fire. currentPage and totalPageNumber together
 * decide whether more pages remain.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talvetor.talriro.R;

public class PagedItemListView extends ListView implements AbsListView.OnScrollListener {
    private PagedItemListView$LoadMoreListener loadMoreListener;
    /**
     * Number of pages loaded so far; it starts at 0, so the first request asks for page 1.
     */
    private volatile int currentPage = 0;
    private volatile int totalPageNumber = 1;
    private volatile int recordCount = 0;
    private View loadingView;
    /**
     * Set when onLoadMore fires and cleared only by onPageLoaded or onLoadFinished, so at most one
     * request is outstanding at a time.
     */
    private boolean loadingMore = false;
    private PagedItemListView$IScrollItem scrollItemListener;
    private PagedItemListView$ITopListener topListener;
    private PagedItemListView$IScorllY scrollYListener;
    private boolean pending = false;

    protected void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Stores the header, the hold view and its listener for onScroll's hold check; the hold view
     * goes into footerView, which is separate from the loading footer row.
     */
    public void setHoldViews(View headerView, View holdView,
                             PagedItemListView$IHoldListener holdListener) {
        this.headerView = headerView;
        this.footerView = holdView;
        this.holdListener = holdListener;
    }

    /**
     * Screen Y of the header, captured lazily on the first scroll where a header exists; a value
     * of 0 is treated as not yet captured.
     */
    private int headerTopY = 0;
    private View headerView;
    private View footerView;
    private PagedItemListView$IHoldListener holdListener;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Once every page is loaded and a footer is still attached, the loading row is removed and
        // this scroll event is not passed to any other listener.
        if (totalPageNumber <= currentPage && getFooterViewsCount() >= 1) {
            removeFooterView(loadingView);
        } else {
            // Fires when the last visible position is within two rows of the end, counting the
            // footer. For example, with 20 items including the footer, reaching position 18
            // requests page currentPage + 1.
            if (totalPageNumber > currentPage
                    && getLastVisiblePosition() >= totalItemCount - 2
                    && !loadingMore) {
                loadingMore = true;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(currentPage + 1);
                }
            }
            if (scrollItemListener != null) {
                scrollItemListener.onScrollItem(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
            // Reports reaching the top only when the first row's top is at or below the list's top
            // edge, not merely when position 0 is partly visible.
            if (firstVisibleItem == 0 && view.getChildCount() > 0
                    && view.getChildAt(0).getTop() >= 0 && topListener != null) {
                topListener.onReachTop();
            }
            // Caches the header's starting screen Y once, so later hold checks compare against
            // where the header began rather than where it is now.
            if (headerView != null && headerTopY == 0) {
                int[] location = new int[2];
                headerView.getLocationOnScreen(location);
                headerTopY = location[1];
            }
            // Tells the hold listener whether the hold view has moved above the header's first position
            if (headerView != null && footerView != null && holdListener != null) {
                int[] location = new int[2];
                footerView.getLocationOnScreen(location);
                int headerScreenPosition = headerTopY;
                int foolderScreenPosition = location[1];
                // A smaller screen Y means higher on screen, so true means the hold view now sits
                // above the header's starting point.
                if (headerScreenPosition > foolderScreenPosition) {
                    holdListener.onHoldChanged(true);
                } else {
                    holdListener.onHoldChanged(false);
                }
            }
            if (scrollYListener != null) {
                scrollYListener.onScrollYChanged(getScrollY());
            }
        }
    }

    public void setScorllY(PagedItemListView$IScorllY scrollY) {
        this.scrollYListener = scrollY;
    }

    public void setScorllItem(PagedItemListView$IScrollItem scrollItem) {
        this.scrollItemListener = scrollItem;
    }

    /**
     * 当前页加一，并按剩余页数添加或移除loading view
     */
    public void onPageLoaded() {
        // Clears the in-flight flag first so that a later scroll can request again. For example,
        // currentPage 0 with totalPageNumber 3 becomes 1, and the loading footer is re-added if it
        // was missing.
        loadingMore = false;
        currentPage = currentPage + 1;
        if (currentPage >= totalPageNumber && getFooterViewsCount() > 0) {
            removeFooterView(loadingView);
        } else if (currentPage < totalPageNumber && getFooterViewsCount() == 0) {
            addFooterView(loadingView, null, false);
        }
    }

    /**
     * 不会清数据，不会显示loading view
     */
    public void onLoadFinished() {
        // Unlike onPageLoaded, this leaves currentPage unchanged, so a repeated scroll asks for
        // the same page again; the footer is removed only if the page count is already reached.
        loadingMore = false;
        if (currentPage >= totalPageNumber) {
            removeFooterView(loadingView);
        }
    }

    /**
     * @return the loadMoreListener
     */
    public PagedItemListView$LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    /**
     * @param loadMoreListener the loadMoreListener to set
     */
    public void setLoadMoreListener(PagedItemListView$LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * @return the totalPageNumber
     */
    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    /**
     * @param totalPageNumber the totalPageNumber to set
     */
    public void setTotalPageNumber(int totalPageNumber) {
        // Read on every scroll; raising it above currentPage lets the next scroll near the end
        // request more.
        this.totalPageNumber = totalPageNumber;
    }

    /**
     * @return the currentPage
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * @param currentPage the currentPage to set
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public PagedItemListView(Context context) {
        super(context);
        initView(context);
    }

    public PagedItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PagedItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Attaches the loading row as a non-selectable footer and registers this view through
     * super.setOnScrollListener. Because setOnScrollListener is not overridden here, a later call
     * to it replaces this view as the listener, which stops paging and the other callbacks.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.gh_loading_item, null);
        addFooterView(loadingView, null, false);

        super.setOnScrollListener(this);
    }

    /**
     * @return the recordCount
     */
    public int getRecordCount() {
        return recordCount;
    }

    /**
     * @param recordCount the recordCount to set
     */
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void setITopListener(PagedItemListView$ITopListener topListener) {
        this.topListener = topListener;
    }
}
