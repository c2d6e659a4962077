/*
 * Stand-in for the pull-to-refresh library's base view
 * (com.handmark.pulltorefresh.library.PullToRefreshBase, with its Mode and OnRefreshListener): a
 * vertical layout that holds a refreshable view and a header that shows when the view is pulled
 * down past its top (or a footer when pulled up past its bottom), and calls the refresh listener
 * on release past the header's height. No registry serves that library.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.FlipLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static interface OnRefreshListener<V extends View> {

		/**
		 * Called when the user has pulled past the threshold and let go.
		 */
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static enum Mode {
		PULL_DOWN_TO_REFRESH(0x1), PULL_UP_TO_REFRESH(0x2), BOTH(0x3);

		final int intValue;

		Mode(int intValue) {
			this.intValue = intValue;
		}

		static Mode mapIntToMode(int modeInt) {
			for (Mode mode : values()) {
				if (mode.intValue == modeInt) {
					return mode;
				}
			}
			return PULL_DOWN_TO_REFRESH;
		}

		boolean canPullDown() {
			return (intValue & 0x1) != 0;
		}

		boolean canPullUp() {
			return (intValue & 0x2) != 0;
		}
	}

	static final float FRICTION = 2.0f;

	static final int PULL_TO_REFRESH = 0x0;
	static final int RELEASE_TO_REFRESH = 0x1;
	static final int REFRESHING = 0x2;

	static final String STATE_STATE = "ptr_state";
	static final String STATE_MODE = "ptr_mode";
	static final String STATE_SUPER = "ptr_super";

	protected T mRefreshableView;

	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private Mode mCurrentMode;
	private int mState = PULL_TO_REFRESH;
	private int mTouchSlop;
	private float mInitialMotionY, mLastMotionY, mLastMotionX;
	private boolean mIsBeingDragged = false;
	private int mHeaderHeight;

	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;

	private OnRefreshListener<T> mOnRefreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		mMode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final boolean isRefreshing() {
		return mState == REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * Ends a refresh: the header or footer closes and shows its pull text again.
	 */
	public final void onRefreshComplete() {
		if (mState != PULL_TO_REFRESH) {
			LoadingLayout layout = mCurrentMode == Mode.PULL_UP_TO_REFRESH ? mFooterLayout : mHeaderLayout;
			if (layout != null) {
				layout.onRefreshDone();
			}
			resetHeader();
		}
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
	}

	protected void onPtrSaveInstanceState(Bundle saveState) {
	}

	/**
	 * Called with the new scroll value each time the header or footer moves (negative while the
	 * header shows).
	 */
	protected void scrollChange(float y) {
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
			mMode = Mode.mapIntToMode(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
		}

		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		ViewGroup.LayoutParams wrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (mMode.canPullDown()) {
			mHeaderLayout = new FlipLoadingLayout(context, Mode.PULL_DOWN_TO_REFRESH, a);
			addView(mHeaderLayout, 0, wrap);
			measureView(mHeaderLayout);
			mHeaderHeight = mHeaderLayout.getMeasuredHeight();
		}
		if (mMode.canPullUp()) {
			mFooterLayout = new FlipLoadingLayout(context, Mode.PULL_UP_TO_REFRESH, a);
			addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			measureView(mFooterLayout);
			mHeaderHeight = mFooterLayout.getMeasuredHeight();
		}
		a.recycle();

		int top = mMode.canPullDown() ? mHeaderHeight : 0;
		int bottom = mMode.canPullUp() ? mHeaderHeight : 0;
		setPadding(getPaddingLeft(), -top, getPaddingRight(), -bottom);
		mCurrentMode = mMode == Mode.BOTH ? Mode.PULL_DOWN_TO_REFRESH : mMode;
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec = p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}

	private boolean isReadyForPull() {
		switch (mMode) {
			case PULL_DOWN_TO_REFRESH:
				return isReadyForPullDown();
			case PULL_UP_TO_REFRESH:
				return isReadyForPullUp();
			default:
				return isReadyForPullUp() || isReadyForPullDown();
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (mState == REFRESHING) {
			return true;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					mLastMotionY = mInitialMotionY = event.getY();
					mLastMotionX = event.getX();
					mIsBeingDragged = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				checkDragStart(event);
				break;
		}
		return mIsBeingDragged;
	}

	/**
	 * Starts a drag once the finger has moved past the touch slop, mostly up or down, in a
	 * direction the view is ready to be pulled.
	 */
	private void checkDragStart(MotionEvent event) {
		if (!isReadyForPull()) {
			return;
		}
		float y = event.getY();
		float dy = y - mLastMotionY;
		float yDiff = Math.abs(dy);
		float xDiff = Math.abs(event.getX() - mLastMotionX);
		if (yDiff > mTouchSlop && yDiff > xDiff) {
			if (mMode.canPullDown() && dy >= 1f && isReadyForPullDown()) {
				mLastMotionY = y;
				mIsBeingDragged = true;
				mCurrentMode = Mode.PULL_DOWN_TO_REFRESH;
			} else if (mMode.canPullUp() && dy <= -1f && isReadyForPullUp()) {
				mLastMotionY = y;
				mIsBeingDragged = true;
				mCurrentMode = Mode.PULL_UP_TO_REFRESH;
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mState == REFRESHING) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					mLastMotionY = mInitialMotionY = event.getY();
					mLastMotionX = event.getX();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				// the refreshable view took no touches, so the drag starts here
				if (!mIsBeingDragged) {
					checkDragStart(event);
				}
				if (mIsBeingDragged) {
					mLastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					if (mState == RELEASE_TO_REFRESH) {
						setRefreshingInternal();
						if (mOnRefreshListener != null) {
							mOnRefreshListener.onRefresh(this);
						}
					} else {
						resetHeader();
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void pullEvent() {
		int newHeight;
		if (mCurrentMode == Mode.PULL_UP_TO_REFRESH) {
			newHeight = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		} else {
			newHeight = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		}
		setHeaderScroll(newHeight);

		if (newHeight != 0) {
			LoadingLayout layout = mCurrentMode == Mode.PULL_UP_TO_REFRESH ? mFooterLayout : mHeaderLayout;
			layout.pull(Math.abs(newHeight));
			if (mState == PULL_TO_REFRESH && mHeaderHeight < Math.abs(newHeight)) {
				mState = RELEASE_TO_REFRESH;
				layout.releaseToRefresh();
			} else if (mState == RELEASE_TO_REFRESH && mHeaderHeight >= Math.abs(newHeight)) {
				mState = PULL_TO_REFRESH;
				layout.pullToRefresh();
			}
		}
	}

	private void setHeaderScroll(int y) {
		scrollTo(0, y);
		scrollChange(y);
	}

	/**
	 * Only the pulled side's layout is set to refreshing, and the view jumps there at once. The
	 * library marks every enabled layout as refreshing and scrolls there with an animation.
	 */
	private void setRefreshingInternal() {
		mState = REFRESHING;
		if (mCurrentMode == Mode.PULL_UP_TO_REFRESH) {
			mFooterLayout.refreshing();
			setHeaderScroll(mHeaderHeight);
		} else {
			mHeaderLayout.refreshing();
			setHeaderScroll(-mHeaderHeight);
		}
	}

	private void resetHeader() {
		mState = PULL_TO_REFRESH;
		mIsBeingDragged = false;
		if (mHeaderLayout != null) {
			mHeaderLayout.reset();
		}
		if (mFooterLayout != null) {
			mFooterLayout.reset();
		}
		// Scrolls back to 0 at once, whereas the library animates the return with
		// smoothScrollTo(0).
		setHeaderScroll(0);
	}

	@Override
	protected final Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		onPtrSaveInstanceState(bundle);
		bundle.putInt(STATE_STATE, mState);
		bundle.putInt(STATE_MODE, mMode.intValue);
		bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected final void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			mMode = Mode.mapIntToMode(bundle.getInt(STATE_MODE, 0));
			super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
			if (bundle.getInt(STATE_STATE, PULL_TO_REFRESH) == REFRESHING) {
				setRefreshingInternal();
			}
			onPtrRestoreInstanceState(bundle);
			return;
		}
		super.onRestoreInstanceState(state);
	}
}
