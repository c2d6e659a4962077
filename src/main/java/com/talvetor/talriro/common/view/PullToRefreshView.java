/*
 * Wraps one AdapterView or ScrollView child in a vertical layout, with a header added above it and
 * a footer below, and moves both only by changing the header's top margin. onInterceptTouchEvent
 * takes a vertical drag past the touch slop once isRefreshViewScroll finds the child at its top or
 * bottom. onTouchEvent then drags the margin through the header or footer prepare method and, on
 * release, either starts a refresh or snaps back. headerState and footerState track each end.
 * While either is REFRESHING no new drag starts, until the listener calls onHeaderRefreshComplete,
 * onFooterRefreshComplete or onRefreshComplete.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvetor.talriro.R;

/**
 * Vertical layout around one list or scroll view: pulling down past the header's height asks the
 * header listener to refresh, pulling up past the footer's height asks the footer listener for
 * more. The listener ends it with onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Each of headerState and footerState switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH
     * while dragging. It becomes REFRESHING on a release past the threshold, and only a complete
     * method returns it to PULL_TO_REFRESH.
     */
    static final int PULL_TO_REFRESH = 2;
    static final int RELEASE_TO_REFRESH = 3;
    static final int REFRESHING = 4;
    /**
     * Values of pullState, naming which end the current drag drives.
     */
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    private View headerView;
    private View footerView;
    private TextView headerTextView;
    private TextView footerTextView;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    /**
     * Measured once, at construction or inflation; every threshold below is derived from these two
     * heights.
     */
    private int headerViewHeight;
    private int footerViewHeight;
    private AdapterView<?> adapterView;
    private ScrollView scrollView;
    /**
     * Raw screen Y of the last handled event, written on ACTION_DOWN in the intercept handler and
     * on each move in onTouchEvent.
     */
    private int lastMotionY;
    private int touchSlop;
    int headerState = PULL_TO_REFRESH;
    int footerState = PULL_TO_REFRESH;
    /**
     * Set only by isRefreshViewScroll; until the first intercepted drag it holds 0, which is
     * PULL_UP_STATE.
     */
    private int pullState;
    private PullToRefreshView$OnHeaderRefreshListener onHeaderRefreshListener;
    private PullToRefreshView$OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // A move must exceed this distance before the drag is taken from the child.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        // The header is not laid out yet, so it is measured unconstrained to learn its height for
        // the negative margin.
        headerViewHeight = measureHeight(headerView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerViewHeight);
        // A top margin of minus its own height places the header just above the visible area; this
        // margin is the only state that dragging moves.
        params.topMargin = -headerViewHeight;
        // Added in the constructor, before any XML children, so the header is always the first
        // child.
        addView(headerView, params);
    }

    private static int measureHeight(View child) {
        // UNSPECIFIED with size 0 lets the child report its natural size.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(w, w);
        return child.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when the layout is inflated from XML, so only then does the
        // footer exist. It is appended after the XML children, which makes it the last child.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
        footerTextView = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        footerViewHeight = measureHeight(footerView);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerViewHeight));
        // Finds the content child; if several qualify, the last AdapterView and the last
        // ScrollView win.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) child;
            } else if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastMotionY is not updated here, so the first onTouchEvent move after
                // interception carries the whole distance since ACTION_DOWN.
                int deltaY = y - lastMotionY;
                if (Math.abs(deltaY) > touchSlop && isRefreshViewScroll(deltaY)) {
                    // Returning true takes the rest of the gesture from the child, which then
                    // receives ACTION_CANCEL.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that reach this view during a refresh are consumed without moving the header.
        if (headerState == REFRESHING || footerState == REFRESHING) {
            return true;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastMotionY;
                if (pullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (pullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                // Stored on every move, so each delta is incremental and the margin accumulates
                // 0.3 of each step.
                lastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (pullState == PULL_DOWN_STATE) {
                    // With a header height of 60, a release at margin 0 or more refreshes, while a
                    // release at -10 snaps back to -60.
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-headerViewHeight);
                    }
                } else if (pullState == PULL_UP_STATE) {
                    // A pull-up pushes the margin below -headerViewHeight. With header 60 and
                    // footer 50, a release at -110 or lower refreshes the footer, and a release at
                    // -100 snaps back to -60.
                    if (Math.abs(topMargin) >= headerViewHeight + footerViewHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-headerViewHeight);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Pull-down counts only while the child shows its first row at the top; pull-up only while it
     * shows its last row at the bottom and a footer listener is set.
     */
    boolean isRefreshViewScroll(int deltaY) {
        // No new drag is taken while either end is refreshing.
        if (headerState == REFRESHING || footerState == REFRESHING) {
            return false;
        }
        if (adapterView != null) {
            if (deltaY > 0) {
                View child = adapterView.getChildAt(0);
                // An empty AdapterView has no first child and counts as scrolled to the top.
                if (child == null) {
                    pullState = PULL_DOWN_STATE;
                    return true;
                }
                // At the top means position 0 is the first visible item and its top has not
                // scrolled above the list's top padding.
                if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() >= adapterView.getPaddingTop()) {
                    pullState = PULL_DOWN_STATE;
                    return true;
                }
            } else if (deltaY < 0 && onFooterRefreshListener != null) {
                View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (lastChild == null) {
                    return false;
                }
                // At the bottom means the last adapter item is visible and its bottom fits within
                // this layout's height.
                if (lastChild.getBottom() <= getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                    pullState = PULL_UP_STATE;
                    return true;
                }
            }
        }
        // Also reached when the AdapterView branch declined, so with both kinds of child present
        // either one can start a drag.
        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            // The ScrollView is at its end once its content height is no more than the visible
            // height plus scrollY.
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                pullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && onFooterRefreshListener != null && child != null
                    && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                pullState = PULL_UP_STATE;
                return true;
            }
        }
        return false;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The RELEASE_TO_REFRESH guard changes the label once, when the margin crosses 0, not on
        // every move. At exactly -headerViewHeight neither branch runs.
        if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
            headerTextView.setText(R.string.pull_to_refresh_release_label_my);
            headerState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && newTopMargin > -headerViewHeight) {
            headerTextView.setText(R.string.pull_to_refresh_pull_label_my);
            headerState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The footer is fully shown once the margin reaches -(headerViewHeight +
        // footerViewHeight).
        if (Math.abs(newTopMargin) >= headerViewHeight + footerViewHeight && footerState != RELEASE_TO_REFRESH) {
            footerTextView.setText(R.string.pull_to_refresh_footer_release_label_my);
            footerState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < headerViewHeight + footerViewHeight) {
            footerTextView.setText(R.string.pull_to_refresh_footer_pull_label_my);
            footerState = PULL_TO_REFRESH;
        }
    }

    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // The drag is damped to 0.3, so a 100 px finger move shifts the margin by 30 px.
        float newTopMargin = params.topMargin + deltaY * 0.3f;
        // A pull-up never moves the header down and a pull-down never hides it further.
        if (deltaY > 0 && pullState == PULL_UP_STATE && Math.abs(params.topMargin) <= headerViewHeight) {
            return params.topMargin;
        }
        if (deltaY < 0 && pullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= headerViewHeight) {
            return params.topMargin;
        }
        // The int cast truncates toward zero, so -60 plus 0.9 gives -59.1 and stores -59.
        params.topMargin = (int) newTopMargin;
        // setLayoutParams requests a layout, which moves every child below the header by the same
        // amount.
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    /**
     * Shows the header and tells the header listener, as a completed pull-down does.
     */
    public void headerRefreshing() {
        // The state is set before the listener runs. A listener that calls onHeaderRefreshComplete
        // at once therefore leaves the view reset rather than stuck in REFRESHING.
        headerState = REFRESHING;
        setHeaderTopMargin(0);
        headerTextView.setText(R.string.pull_to_refresh_refreshing_label_my);
        headerProgress.setVisibility(View.VISIBLE);
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        footerState = REFRESHING;
        // With header 60 and footer 50 the margin becomes -110, shifting the content up so the
        // footer is fully visible.
        setHeaderTopMargin(-(headerViewHeight + footerViewHeight));
        footerTextView.setText(R.string.pull_to_refresh_footer_refreshing_label_my);
        footerProgress.setVisibility(View.VISIBLE);
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    public void onHeaderRefreshComplete() {
        setHeaderTopMargin(-headerViewHeight);
        headerTextView.setText(R.string.pull_to_refresh_pull_label_my);
        headerProgress.setVisibility(View.GONE);
        headerState = PULL_TO_REFRESH;
    }

    public void onFooterRefreshComplete() {
        // The footer is shown through the header margin too, so ending a footer refresh also
        // resets that margin.
        setHeaderTopMargin(-headerViewHeight);
        // footerTextView is null when the view was not inflated from XML.
        if (footerTextView != null) {
            footerTextView.setText(R.string.pull_to_refresh_footer_pull_label_my);
            footerProgress.setVisibility(View.GONE);
        }
        footerState = PULL_TO_REFRESH;
    }

    /**
     * Ends whichever refresh is running.
     */
    public void onRefreshComplete() {
        // Both resets always run, and each sets the margin to -headerViewHeight, so calling this
        // with no refresh running just hides the header and footer.
        onHeaderRefreshComplete();
        onFooterRefreshComplete();
    }

    public void refreshComplete() {
        onRefreshComplete();
    }

    /**
     * May be null; a pull-down then still shows the refreshing header until a complete method is
     * called.
     */
    public void setOnHeaderRefreshListener(PullToRefreshView$OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    /**
     * A null footer listener turns off pull-up, since isRefreshViewScroll requires one.
     */
    public void setOnFooterRefreshListener(PullToRefreshView$OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }
}
