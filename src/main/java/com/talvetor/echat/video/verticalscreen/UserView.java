/*
 * Builds a tile from a full-size default picture and a name label at the bottom. Touches go
 * through a GestureDetector, whose double taps and confirmed single taps are forwarded to the
 * GestureCallback with this tile as the sender. showDefault and hideDefault switch the picture on
 * and off over whatever view is added to the tile later.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.echat.R;

/**
 * One member's video tile: the video is bound into it by the video module; the default picture
 * covers it while no video plays; the member's name is shown at the bottom.
 */
public class UserView extends FrameLayout {

	public interface GestureCallback {
		boolean onDoubleTap(MotionEvent e, View sender);

		boolean onSingleTapConfirmed(MotionEvent e, View sender);
	}

	private final short mUid;
	private final ImageView mDefaultView;
	private final TextView mNameView;
	private final GestureDetector mGestureDetector;

	public UserView(Context context, short uid, String displayName, final GestureCallback callback) {
		super(context);
		mUid = uid;
		mDefaultView = new ImageView(context);
		mDefaultView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mDefaultView.setImageResource(R.drawable.gh_cm_doct_pic);
		mDefaultView.setBackgroundColor(0xFF2B2B2B);
		addView(mDefaultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mNameView = new TextView(context);
		mNameView.setText(displayName);
		mNameView.setTextColor(0xFFFFFFFF);
		addView(mNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Without a callback, taps are reported as unhandled.
				return callback != null && callback.onDoubleTap(e, UserView.this);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return callback != null && callback.onSingleTapConfirmed(e, UserView.this);
			}
		});
	}

	public short getUid() {
		return mUid;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	public void showDefault() {
		mDefaultView.setVisibility(View.VISIBLE);
		// Views added later sit above the picture, so the picture is raised and the name is then
		// raised over it again.
		mDefaultView.bringToFront();
		mNameView.bringToFront();
	}

	public void hideDefault() {
		mDefaultView.setVisibility(View.GONE);
	}

	public void showDisplayName() {
		mNameView.setVisibility(View.VISIBLE);
	}

	public void hideDisplayName() {
		mNameView.setVisibility(View.GONE);
	}

	ImageView getDefaultView() {
		return mDefaultView;
	}
}
