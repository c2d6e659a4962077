/*
 * Lazily creates one shared instance that opens the private "app_audio" preference file of the
 * voice call screens.
 */
package com.talvetor.echat.video.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePerfenceManager {

	private static SharePerfenceManager sInstance;
	private final Context mContext;

	private SharePerfenceManager(Context context) {
		// Keeps the application context, so the static instance never holds on to a caller's
		// activity.
		mContext = context.getApplicationContext();
	}

	public static synchronized SharePerfenceManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SharePerfenceManager(context);
		}
		return sInstance;
	}

	/** Settings of the voice call screens. */
	public SharedPreferences appAudio() {
		return mContext.getSharedPreferences("app_audio", Context.MODE_PRIVATE);
	}
}
