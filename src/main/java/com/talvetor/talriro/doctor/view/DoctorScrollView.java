/*
 * A ScrollView that turns a downward drag at the top of its content into pull-to-refresh events
 * and passes other touches to normal scrolling. dispatchTouchEvent records the gesture's starting
 * Y. Once the finger moves down past the touch slop, it sends events straight to onTouchEvent.
 * onTouchEvent reports the pull distance with state 1 and a release with distance -1 and state 2
 * to the refresh listener. Each scroll change is also forwarded as the current Y to the scroll
 * listener.
 */
package com.talvetor.talriro.doctor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class DoctorScrollView extends ScrollView {

    /**
     * Y where the current gesture started; -1 means no gesture is being tracked.
     */
    private float downY = -1;
    private DoctorScrollView$onScrollListener scrollListener;
    /** 是否刷新处理 */
    private DoctorScrollView$onRefreshListener refreshListener;
    private boolean pulling = true;
    /**
     * When false, every touch skips the pull logic and resets tracking.
     */
    private boolean dispatchable = true;
    private int touchSlop = 10;

    @SuppressLint("NewApi")
    public DoctorScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The overscroll edge effect appears only when the content is taller than the view.
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);

        // Replaces the default of 10 with the device's scaled touch slop.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Reports the new vertical offset after every scroll change.
            scrollListener.onScroll(getScrollY());
        }
    }

    public void setOnScrollListener(final DoctorScrollView$onScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        boolean handled = true;
        if (!dispatchable) {
            downY = -1;
            pulling = false;
            handled = super.dispatchTouchEvent(ev);
        } else if (getScrollY() <= 0 && refreshListener != null) {
            pulling = true;

            if (downY == -1) {
                downY = ev.getY();
            }
            // Once the finger is more than touchSlop below the start, normal dispatch is skipped
            // and the event goes to onTouchEvent directly, so child views stop receiving it.
            if (ev.getY() > (downY + touchSlop)) {
                onTouchEvent(ev);
            } else {
                if (ev.getAction() == MotionEvent.ACTION_CANCEL
                        || ev.getAction() == MotionEvent.ACTION_UP) {
                    downY = -1;
                    pulling = false;
                }
                handled = super.dispatchTouchEvent(ev);
            }
        } else {
            downY = -1;
            pulling = false;
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    public void setDispatchable(final boolean able) {
        dispatchable = able;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean handled = true;
        if (getScrollY() <= 0 && refreshListener != null) {
            pulling = true;
            // A new ACTION_DOWN always restarts tracking from its own Y.
            if (downY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            }

            if (ev.getY() > downY) {
                // onPull goes to the refresh listener whether or not a scroll listener is set.
                if (refreshListener != null) {
                    int distance = (int) (ev.getY() - downY);
                    // Moves shorter than touchSlop report 0: with a slop of 16, a 10 pixel drag
                    // reports 0 and a 30 pixel drag reports 30.
                    distance = distance >= touchSlop ? distance : 0;
                    refreshListener
                            .onPull(distance, 1);
                }

                // The end signal is sent only for a release below the start point; a release at or
                // above it goes to ScrollView and sends no state 2.
                if (ev.getAction() == MotionEvent.ACTION_UP
                        || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    downY = -1;

                    if (refreshListener != null) {
                        refreshListener
                                .onPull(-1, 2);
                    }
                }
            } else {
                // Upward or zero movement at the top falls through to normal ScrollView handling.
                handled = super.onTouchEvent(ev);
            }

        } else {
            downY = -1;
            pulling = false;
            handled = super.onTouchEvent(ev);
        }

        return handled;
    }

    public void setOnRefreshListener(final DoctorScrollView$onRefreshListener listener) {
        refreshListener = listener;
    }
}
