/*
 * Stand-in for the pull-to-refresh library's header base class
 * (com.handmark.pulltorefresh.library.internal.LoadingLayout), in the form the app's own loading
 * layouts (FlipLoadingLayout) extend. No registry serves that library.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.R;

public abstract class LoadingLayout extends FrameLayout {

	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	protected PullLoadingView mHeaderImage;
	protected TextView mHeaderText;
	protected TextView mSubHeaderText;

	private final CharSequence mPullLabel;
	private final CharSequence mRefreshingLabel;
	private final CharSequence mReleaseLabel;

	public LoadingLayout(Context context, final Mode mode, TypedArray attrs) {
		super(context);
		// Unlike the library, whose constructor inflates its header layout itself, this stub
		// leaves the header views to the subclass's init, so they must exist before the labels and
		// drawable are set just below.
		init(context);

		mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);

		Drawable imageDrawable = null;
		if (attrs != null && attrs.hasValue(R.styleable.PullToRefresh_ptrDrawable)) {
			imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable);
		}
		if (imageDrawable == null) {
			imageDrawable = context.getResources().getDrawable(mode == Mode.PULL_UP_TO_REFRESH
					? getDefaultBottomDrawableResId() : getDefaultTopDrawableResId());
		}
		setLoadingDrawable(imageDrawable);
		reset();
	}

	public final void pull(float scaleOfLayout) {
		mHeaderImage.pull(scaleOfLayout);
		onPull(scaleOfLayout);
	}

	public final void pullToRefresh() {
		mHeaderText.setText(mPullLabel);
		onRelease();
	}

	public final void releaseToRefresh() {
		mHeaderText.setText(mReleaseLabel);
		onPullStart();
	}

	public final void refreshing() {
		mHeaderText.setText(mRefreshingLabel);
		mHeaderImage.start();
		onRefreshing();
	}

	public final void reset() {
		mHeaderText.setText(mPullLabel);
		mHeaderImage.stop();
		mHeaderImage.reset();
		onReset();
	}

	protected abstract void init(Context context);

	protected abstract void setLoadingDrawable(Drawable imageDrawable);

	protected abstract int getDefaultTopDrawableResId();

	protected abstract int getDefaultBottomDrawableResId();

	protected abstract void onPull(float scaleOfLayout);

	protected abstract void onPullStart();

	protected abstract void onRelease();

	protected abstract void onRefreshing();

	protected abstract void onReset();

	public abstract void onRefreshDone();
}
