/*
 * One access point for the app's named preference files. Each getter opens its file by name, in
 * private mode, on every call. The singleton keeps the application context when there is one, so
 * it outlives any Activity. The context passed to the first getInstance call is the one used for
 * the life of the process.
 */
package com.talvetor.talriro.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference files, one per concern, all private to the app.
 */
public class SharePerfenceManager {

	private static SharePerfenceManager instance;

	private final Context context;

	private SharePerfenceManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Later calls ignore their context and return the instance made by the first call.
	 */
	public static synchronized SharePerfenceManager getInstance(Context context) {
		if (instance == null) {
			instance = new SharePerfenceManager(context);
		}
		return instance;
	}

	private SharedPreferences get(String name) {
		// MODE_PRIVATE limits each file to this app's user id.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The version of the local H5 package (key localh5_key). */
	public SharedPreferences getLocalH5VersionPrefs() {
		return get("local_h5_version");
	}

	/** The web server host the pages use (key web_server_host). */
	public SharedPreferences getAppWebHostPrefs() {
		return get("app_web_host");
	}

	/** App settings such as whether to locate the user (is_need_gps). */
	public SharedPreferences getTalriroSettings() {
		return get("talriro_settings");
	}

	/** Which novice guides were already shown. */
	public SharedPreferences getNoviceGuidePrefs() {
		return get("novice_guide");
	}

	/** Audio call settings (app_audio_first_minimize). */
	public SharedPreferences appAudio() {
		return get("app_audio");
	}
}
