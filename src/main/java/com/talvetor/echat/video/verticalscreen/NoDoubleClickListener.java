/*
 * Wraps a click listener in a time gate; only accepted clicks reach onNoDoubleClick.
 */
package com.talvetor.echat.video.verticalscreen;

import android.view.View;

/** Ignores a click that comes within the given number of milliseconds of the last one taken. */
public abstract class NoDoubleClickListener implements View.OnClickListener {

	private final int mDelay;
	private long mLastClickTime = 0;

	public NoDoubleClickListener(int delay) {
		mDelay = delay;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		// With delay 500, a click at t=1000 that follows one taken at t=600 is dropped (400 ≤
		// 500); a dropped click does not reset the time.
		if (mLastClickTime == 0 || now - mLastClickTime > mDelay) {
			mLastClickTime = now;
			onNoDoubleClick(v);
		}
	}

	public abstract void onNoDoubleClick(View v);
}
