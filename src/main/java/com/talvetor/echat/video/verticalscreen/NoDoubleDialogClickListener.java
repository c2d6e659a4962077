/*
 * Gates dialog button clicks by time before handing the accepted ones to onNoDoubleClick.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.DialogInterface;

/** Ignores a dialog button click that comes within the given number of milliseconds of the last one taken. */
public abstract class NoDoubleDialogClickListener implements DialogInterface.OnClickListener {

	private final int mDelay;
	private long mLastClickTime = 0;

	public NoDoubleDialogClickListener(int delay) {
		mDelay = delay;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		long now = System.currentTimeMillis();
		// With delay 500, a first click at T is taken, one at T+400 is dropped and one at T+600 is
		// taken, since only taken clicks reset the time.
		if (mLastClickTime == 0 || now - mLastClickTime > mDelay) {
			mLastClickTime = now;
			onNoDoubleClick(dialog, which);
		}
	}

	public abstract void onNoDoubleClick(DialogInterface dialog, int which);
}
