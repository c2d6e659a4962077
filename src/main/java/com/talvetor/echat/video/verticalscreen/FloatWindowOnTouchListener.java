/*
 * Sorts touches on the float window into either a drag or a tap, and subclasses receive these
 * through action_move and action_up.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch handling of the float window: a drag reports the window's new position (action_move,
 * raw screen coordinates less the touch offset), a tap that did not move reports action_up.
 */
public abstract class FloatWindowOnTouchListener implements View.OnTouchListener {

	private final int mTouchSlop;
	private float mDownRawX;
	private float mDownRawY;
	private float mOffsetX;
	private float mOffsetY;
	private boolean mMoved;

	public FloatWindowOnTouchListener(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownRawX = event.getRawX();
			mDownRawY = event.getRawY();
			// This is the touch point inside the view. Subtracting it from the raw position keeps
			// the finger on the same spot of the window while the window moves.
			mOffsetX = event.getX();
			mOffsetY = event.getY();
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the touch has gone beyond the touch slop, the gesture stays a drag. Later small
			// moves still move the window, and lifting the finger is not taken as a tap.
			if (mMoved || Math.abs(event.getRawX() - mDownRawX) > mTouchSlop
					|| Math.abs(event.getRawY() - mDownRawY) > mTouchSlop) {
				mMoved = true;
				action_move((int) (event.getRawX() - mOffsetX), (int) (event.getRawY() - mOffsetY));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				action_up();
			}
			break;
		default:
			break;
		}
		return true;
	}

	public abstract void action_up();

	public abstract void action_move(int mMoveRawX, int mMoveRawY);
}
