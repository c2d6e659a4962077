/*
 * Adds pull-to-refresh to a ListView whose first row is a header holding an arrow, title,
 * last-updated text and progress bar. setSelection(1) hides that header when the list is attached,
 * when it gets an adapter, or when it is released without refreshing. Touch moves stretch the
 * header's top padding, and onScroll moves the header state from normal to can-refresh as it is
 * revealed. Releasing in can-refresh switches to refreshing and calls the refresh listener. The
 * view stays its own scroll listener and forwards scroll events to any listener set through
 * setOnScrollListener.
 */
package com.talvetor.talriro.common.view;

import android.content.ContentValues;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * Header states held in headerState. Normal hides the prompt, can-refresh means a release will
	 * refresh, and refreshing blocks state changes from touch and scroll.
	 */
	private static final int HEADER_STATE_NORMAL = 2;

	private static final int HEADER_STATE_CANREFRESH = 3;

	private static final int HEADER_STATE_REFRESHING = 4;

	private static final double MOVE_FACTOR = 1.7;

	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	private int headerHeight;
	private RelativeLayout headerView;
	private ImageView arrowImage;
	private TextView headerTitle;
	private TextView lastUpdatedText;
	private ProgressBar progressBar;
	private OnScrollListener scrollListener;
	private PullToRefreshListView$OnRefreshListener refreshListener;
	private int startY;
	private int initialPadding;
	int headerState;
	private boolean pulling;
	/**
	 * Last state from onScrollStateChanged; onScroll uses it to tell finger drags from flings.
	 */
	private int scrollState;

	protected PullToRefreshListView() {
		super(null);
		super.setOnScrollListener(this);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setSelection(1);
	}

	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		setSelection(1);
	}

	/**
	 * Stores the outside listener instead of registering it, so this view keeps receiving scroll
	 * events and relays them.
	 */
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setOnRefreshListener(PullToRefreshListView$OnRefreshListener onRefreshListener) {
		refreshListener = onRefreshListener;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		if (lastUpdated != null) {
			lastUpdatedText.setVisibility(View.VISIBLE);
			lastUpdatedText.setText(lastUpdated);
		} else {
			lastUpdatedText.setVisibility(View.GONE);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		final int y = (int) event.getY();
		// Cleared on every touch event, so a fling's snap-back in onScroll repeats only until the
		// next touch or idle state.
		pulling = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (!isVerticalScrollBarEnabled()) {
				setVerticalScrollBarEnabled(true);
			}
			if ((getFirstVisiblePosition() == 0)
					&& (headerState != HEADER_STATE_REFRESHING)) {
				// Refreshes only if the header is fully pulled in and onScroll has already armed
				// can-refresh; otherwise a partly shown header is reset and scrolled out of view.
				if (((headerView.getBottom() >= headerHeight) || (headerView
						.getTop() >= 0))
						&& (headerState == HEADER_STATE_CANREFRESH)) {
					headerState = HEADER_STATE_REFRESHING;
					showLoading();
					notifyRefresh();
					break;
				}
				if ((headerView.getBottom() < headerHeight)
						|| (headerView.getTop() <= 0)) {
					resetHeader();
					setSelection(1);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			updateHeaderPadding(event);
			break;
		}
		return super.onTouchEvent(event);
	}

	private void updateHeaderPadding(MotionEvent event) {
		int historySize = event.getHistorySize();
		for (int i = 0; i < historySize; i++) {
			if (isVerticalFadingEdgeEnabled()) {
				setVerticalScrollBarEnabled(false);
			}
			// Padding grows at 1/1.7 of the finger travel past the header height. For example,
			// startY 100, sample Y 400 and headerHeight 60 give (400 - 100 - 60) / 1.7 = 141 px.
			// Only historical samples are read, so a move event with no history leaves the padding
			// unchanged.
			int topPadding = (int) (((int) event.getHistoricalY(i) - startY - headerHeight) / MOVE_FACTOR);
			headerView.setPadding(headerView.getPaddingLeft(), topPadding,
					headerView.getPaddingRight(), headerView.getPaddingBottom());
		}
	}

	private void resetHeaderPadding() {
		startY = 0;
		headerView.setPadding(headerView.getPaddingLeft(), initialPadding,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	private void resetHeader() {
		headerState = HEADER_STATE_NORMAL;
		resetHeaderPadding();
		headerTitle.setVisibility(View.GONE);
		arrowImage.setImageResource(R.drawable.back);
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		lastUpdatedText.setVisibility(View.GONE);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& headerState != HEADER_STATE_REFRESHING) {
			if (firstVisibleItem == 0) {
				arrowImage.setVisibility(View.VISIBLE);

				// Arms refresh once the header bottom reaches headerHeight + 20 px or its top
				// reaches the list top; for example, with headerHeight 60, a bottom of 80 flips
				// the arrow. The state checks stop each flip animation from restarting on every
				// scroll event.
				if (((headerView.getBottom() >= headerHeight + 20) || (headerView
						.getTop() >= 0))
						&& (headerState != HEADER_STATE_CANREFRESH)) {
					headerTitle.setVisibility(View.VISIBLE);
					lastUpdatedText.setVisibility(View.VISIBLE);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipAnimation);
					headerState = HEADER_STATE_CANREFRESH;
				} else if ((headerView.getBottom() < headerHeight + 20)
						&& (headerState != HEADER_STATE_NORMAL)) {
					arrowImage.clearAnimation();
					arrowImage.startAnimation(reverseFlipAnimation);
					headerState = HEADER_STATE_NORMAL;
				}
			} else {
				arrowImage.setVisibility(View.GONE);
				resetHeader();
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING
				&& firstVisibleItem == 0
				&& headerState != HEADER_STATE_REFRESHING) {
			// A fling that reaches the top snaps back past the header and sets pulling, so later
			// fling frames keep snapping until the list goes idle.
			setSelection(1);
			pulling = true;
		} else if (pulling
				&& scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			setSelection(1);
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			pulling = false;
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void showLoading() {
		// Returns the padding to its rest value before showing the spinner, so the header stops
		// following the finger.
		resetHeaderPadding();
		arrowImage.setVisibility(View.GONE);
		arrowImage.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		headerState = HEADER_STATE_REFRESHING;
	}

	public void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public ContentValues getNowTime() {
		ContentValues time_value = new ContentValues();
		Time time = new Time();
		time.setToNow();
		time_value.put("weekday", Integer.valueOf(time.weekDay));
		time_value.put("year", Integer.valueOf(time.year));
		// Time counts months from 0, so the stored month runs from 1 to 12; for example, month 2
		// is stored as 3.
		time_value.put("month", Integer.valueOf(1 + time.month)); // 0~11
		time_value.put("day", Integer.valueOf(time.monthDay));
		time_value.put("hour", Integer.valueOf(time.hour));
		time_value.put("minute", Integer.valueOf(time.minute));
		time_value.put("second", Integer.valueOf(time.second));
		return time_value;
	}
}
