/*
 * Registers a receiver for the close-system-dialogs broadcast and maps its reason extra to the
 * listener: the home key goes to onHomePressed and recent apps to onHomeLongPressed. mRegistered
 * makes repeated startWatch or stopWatch calls harmless, so the receiver is never registered twice
 * or unregistered while not registered. Both calls use the context given to the constructor.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells when the home key is pressed (short or long) through the system dialogs broadcast. */
public class HomeWatcher {

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private final Context mContext;
	private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private OnHomePressedListener mListener;
	private boolean mRegistered;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			// Broadcasts with no reason, or ones that arrive before a listener is set, are
			// dropped; reasons other than the two known ones are ignored.
			if (reason == null || mListener == null) {
				return;
			}
			if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
				mListener.onHomePressed();
			} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
				mListener.onHomeLongPressed();
			}
		}
	};

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		if (!mRegistered) {
			mContext.registerReceiver(mReceiver, mFilter);
			mRegistered = true;
		}
	}

	public void stopWatch() {
		if (mRegistered) {
			mContext.unregisterReceiver(mReceiver);
			mRegistered = false;
		}
	}
}
