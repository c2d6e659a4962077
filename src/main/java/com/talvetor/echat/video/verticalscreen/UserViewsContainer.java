/*
 * Keeps the remote tiles in mUserViews in the order they were added, and the local tile apart.
 * Every measure and layout pass gives each child a frame from _frame. That frame depends on the
 * small-window flag, the full-screen tile, whether the child is the local tile and, for remote
 * tiles, their index and mVideoSplitType. Any change to these needs a requestLayout, as the
 * setters here do; mVideoSplitType is a public field, and assigning it asks for no layout.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.image.loader.ImageLoader2;
import com.talvetor.echat.video.tool.ImageDecoratorUtils;
import com.talvetor.echat.video.tool.ThumbnailUtils;

import java.util.ArrayList;

/**
 * Lays out the video tiles of a call: the remote members in a grid of mVideoSplitType (1 full
 * screen, 2 one over the other, 3/4 a 2x2 grid), the local camera as a small tile in the top
 * right corner; one tile can fill the screen (double tap), and the whole call can shrink into the
 * float window (small window).
 */
public class UserViewsContainer extends ViewGroup {

	public interface TipListener {
		void tip();
	}

	public int mVideoSplitType = 1;

	private final ArrayList<UserView> mUserViews = new ArrayList<UserView>();
	private UserView mLocalView;
	private View mFullScreenView;
	private boolean mbSmallWindowShow;
	private TipListener mTipListener;

	public UserViewsContainer(Context context) {
		super(context);
	}

	public void setTipListener(TipListener listener) {
		mTipListener = listener;
	}

	/**
	 * Adding a uid that is already present returns the existing tile, with its name and callback
	 * as first given.
	 */
	public UserView addUserView(short uid, String displayName, UserView.GestureCallback callback) {
		UserView view = findVideoByUid(uid);
		if (view == null) {
			view = new UserView(getContext(), uid, displayName, callback);
			mUserViews.add(view);
			addView(view);
		}
		return view;
	}

	public void removeUserView(short uid) {
		UserView view = findVideoByUid(uid);
		if (view != null) {
			mUserViews.remove(view);
			// A removed tile must not stay the full-screen one, or every other tile would keep an
			// empty frame.
			if (mFullScreenView == view) {
				mFullScreenView = null;
			}
			removeView(view);
		}
	}

	public UserView findVideoByUid(short uid) {
		for (UserView view : mUserViews) {
			if (view.getUid() == uid) {
				return view;
			}
		}
		return null;
	}

	public ArrayList<UserView> getUserViewList() {
		return mUserViews;
	}

	/** Remote tiles shown. */
	public int getViewCount() {
		return mUserViews.size();
	}

	public UserView addLocalVideoView(UserView.GestureCallback callback) {
		if (mLocalView == null) {
			// The local tile uses uid -1 and no name. It is kept outside mUserViews, so the grid
			// indexes ignore it and findVideoByUid does not find it.
			mLocalView = new UserView(getContext(), (short) -1, "", callback);
			mLocalView.hideDisplayName();
			addView(mLocalView);
		}
		return mLocalView;
	}

	public UserView getLocalVideoView() {
		return mLocalView;
	}

	public void setHeadPic(short uid, String url) {
		UserView view = findVideoByUid(uid);
		// The picture goes into the tile's default view as a 200x200 thumbnail; an unknown uid or
		// an empty url is ignored.
		if (view != null && !TextUtils.isEmpty(url)) {
			ImageLoader2.with(getContext()).display(ThumbnailUtils.getThumbnailUrlForHeadImage(url),
					view.getDefaultView(), ImageDecoratorUtils.getHeadPictureDecorator(getContext()));
		}
	}

	public void OnDoubleTap(View sender, boolean bFullscreen) {
		mFullScreenView = bFullscreen ? sender : null;
		requestLayout();
	}

	public View getFullScreenView() {
		return mFullScreenView;
	}

	public boolean isFullScreenShow() {
		return mFullScreenView != null;
	}

	public void clearFullScreenView() {
		mFullScreenView = null;
		requestLayout();
	}

	public void changeToSmallWindowShow(boolean bSmallWindowShow) {
		mbSmallWindowShow = bSmallWindowShow;
		requestLayout();
	}

	public boolean isSmallWindowShow() {
		return mbSmallWindowShow;
	}

	/** A shrunk call leaves its taps to the float window that holds it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mbSmallWindowShow;
	}

	/**
	 * removeAllViews takes every tile off the screen, and the lists, flags and split type go back
	 * to their start values.
	 */
	public void clearRes() {
		removeAllViews();
		mUserViews.clear();
		mLocalView = null;
		mFullScreenView = null;
		mbSmallWindowShow = false;
		mVideoSplitType = 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Measure and layout both use _frame, so each child is measured at exactly the size it
			// is placed at.
			int[] frame = _frame(child, width, height);
			child.measure(MeasureSpec.makeMeasureSpec(frame[2] - frame[0], MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(frame[3] - frame[1], MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int[] frame = _frame(child, width, height);
			child.layout(frame[0], frame[1], frame[2], frame[3]);
		}
	}

	/** left, top, right, bottom of a tile. */
	private int[] _frame(View child, int width, int height) {
		// In the small window every tile fills the whole area, so they overlap, and the child
		// drawn last is on top.
		if (mbSmallWindowShow || (mFullScreenView != null && child == mFullScreenView)) {
			return new int[] {0, 0, width, height};
		}
		// While one tile is full screen, all the others, the local tile included, get an empty
		// frame and so are not seen.
		if (mFullScreenView != null) {
			return new int[] {0, 0, 0, 0};
		}
		if (child == mLocalView) {
			// The local tile takes a quarter of each side: on a 1080x1920 container it spans 810
			// to 1080 across and 0 to 480 down.
			int w = width / 4, h = height / 4;
			return new int[] {width - w, 0, width, h};
		}
		int index = mUserViews.indexOf(child);
		switch (mVideoSplitType) {
		case 1:
			// With type 1, only the first remote tile is shown.
			return index == 0 ? new int[] {0, 0, width, height} : new int[] {0, 0, 0, 0};
		case 2:
			// Type 2 stacks halves: on a container 1920 high, index 0 spans 0 to 960 and index 1
			// spans 960 to 1920.
			return new int[] {0, index * height / 2, width, (index + 1) * height / 2};
		default:
			// Other types fill a 2x2 grid row by row: on a 1080x1920 container, index 3 is column
			// 1, row 1, with its frame from 540,960 to 1080,1920.
			int col = index % 2, row = index / 2;
			return new int[] {col * width / 2, row * height / 2, (col + 1) * width / 2, (row + 1) * height / 2};
		}
	}
}
