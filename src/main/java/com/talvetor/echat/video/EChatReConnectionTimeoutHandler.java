/*
 * One-shot 10-second timer on an Android Handler that calls the listener's onDisconnected unless
 * stopped first. Starting again while a countdown is pending does not restart it.
 */
package com.talvetor.echat.video;

import android.os.Handler;

public class EChatReConnectionTimeoutHandler extends Handler {
	private static final int ECHAT_TIME_OUT = 1000 * 10;
	private boolean isStartEChatTimeOut = false;

	EChatConnectionListener mListener;

	public EChatReConnectionTimeoutHandler(EChatConnectionListener listener) {
		mListener = listener;
	}

	private Runnable runnable = new Runnable() {
		public void run() {

			if (mListener != null) {
				mListener.onDisconnected();
			}
		}
	};

	/**
	 * The flag is cleared only by stopEChatTimeOut, so after the callback has fired, later starts
	 * post nothing until stop is called.
	 */
	public void startEChatTimeOut() {
		if (isStartEChatTimeOut == false) {

			isStartEChatTimeOut = true;
			postDelayed(runnable, ECHAT_TIME_OUT);
		}
	}

	public void stopEChatTimeOut() {

		// Removing the runnable before clearing the flag means a pending timeout cannot fire after
		// stop returns, when both run on the handler's thread.
		removeCallbacks(runnable);

		isStartEChatTimeOut = false;
	}

	public interface EChatConnectionListener {
		void onDisconnected();
	}
}
