/*
 * Header layout that flips its arrow image by half a turn when a pull starts and flips it back on
 * release. While refreshing it swaps the image for a progress bar. init inflates the header layout
 * and stores the text views, the image and the progress bar that the hooks below act on. The hooks
 * run on those stored views, so they depend on init having run first. onReset clears the
 * animation, hides the bar and shows the image again.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.R;

public class FlipLoadingLayout extends LoadingLayout {

	private final Animation rotateUp, rotateDown;
	private ProgressBar progressBar;

	public FlipLoadingLayout(Context context, final Mode mode, TypedArray attrs) {
		super(context, mode, attrs);
		// The flip direction depends on mode: +180 degrees for pull-down, -180 for any other mode.
		int rotateAngle = (mode == Mode.PULL_DOWN_TO_REFRESH) ? 180 : -180;

		// Pivots at the image's own center (0.5, 0.5 relative to self), so the arrow turns in
		// place.
		rotateUp = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(ANIMATION_INTERPOLATOR);
		rotateUp.setDuration(150);
		// Fill-after keeps the end angle once the 150 ms run finishes, so the arrow stays flipped
		// until rotateDown or clearAnimation.
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(ANIMATION_INTERPOLATOR);
		rotateDown.setDuration(150);
		rotateDown.setFillAfter(true);
	}

	@Override
	protected void setLoadingDrawable(Drawable imageDrawable) {
		// Size the header image to fit the drawable
		if (null != imageDrawable) {
			ViewGroup.LayoutParams params = mHeaderImage.getViewImp().getLayoutParams();

			// Makes the image square on the larger intrinsic side; a 24 by 32 drawable gives a 32
			// by 32 view.
			params.width = params.height = Math.max(imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());

			mHeaderImage.getViewImp().requestLayout();
		}
	}

	@Override
	protected void onPull(float scaleOfLayout) {
		
	}

	@Override
	protected void onRelease() {
		// Flips back only if the flip-up animation is the one attached, so a release without a
		// preceding pull start leaves the arrow alone.
		if (rotateUp == mHeaderImage.getViewImp().getAnimation()) {
			mHeaderImage.getViewImp().startAnimation(rotateDown);
		}
	}

	@Override
	protected void onRefreshing() {
		// The animation is cleared before hiding, so the fill-after angle does not carry over when
		// the image reappears.
		mHeaderImage.getViewImp().clearAnimation();
		mHeaderImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPullStart() {
		mHeaderImage.getViewImp().startAnimation(rotateUp);
	}

	@Override
	protected void onReset() {
		mHeaderImage.getViewImp().clearAnimation();
		progressBar.setVisibility(View.GONE);
		mHeaderImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getDefaultTopDrawableResId() {
		return R.drawable.default_ptr_flip_top;
	}

	@Override
	protected int getDefaultBottomDrawableResId() {
		return R.drawable.default_ptr_flip_bottom;
	}

	@Override
	protected void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);

		mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
		mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
		// The view inflated with this ID must implement PullLoadingView, or the cast throws.
		mHeaderImage = (PullLoadingView) findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);

	}

	@Override
	public void onRefreshDone() {
		
	}

}
