/*
 * Runs on the main looper, so its notices reach the service on the UI thread. Message 1 calls
 * onVideoErrorService with the "no_people" type and a string from resources.
 */
package com.talvetor.echat.video.verticalscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvetor.echat.R;

/** Notices of the call service: message 1, nobody else is left in the call, ends it. */
class FloatWindowService$VideoNoticeHandler extends Handler {
	final FloatWindowService service;

	FloatWindowService$VideoNoticeHandler(FloatWindowService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			service.onVideoErrorService("no_people", service.getString(R.string.gh_base_voice_no_people));
		}
	}
}
