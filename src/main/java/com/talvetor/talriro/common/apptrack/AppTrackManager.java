/*
 * Builds page, click and event tracking records and sends them as broadcasts that only this app
 * can receive. Each record is a JSON object with a type, the current page, the referring page, an
 * optional event name and message, and a timestamp. The record is sent as a string in EXTRA_INFO,
 * where TraceReceiver picks it up. The same singleton counts visits and stores the last location
 * in the "app_track" preferences. These preference methods are instance methods and need
 * getInstance, while the track senders are static.
 */
package com.talvetor.talriro.common.apptrack;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.statistics.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page and click tracking. Each track is a JSON record broadcast with TRACE_ACTION (the record
 * in the extra EXTRA_INFO), which the web screens hand on to their pages. The manager also keeps
 * the visit count and the last known location in the "app_track" preferences.
 */
public class AppTrackManager {

	public static final String TRACE_ACTION = "com.talvetor.talriro.trace_action";
	public static final String EXTRA_INFO = "info";

	private static final String PREFS = "app_track";
	private static final String KEY_VISIT_COUNT = "visit_count";
	private static final String KEY_LAST_VISIT = "last_visit";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_LATITUDE = "latitude";

	private static AppTrackManager instance;

	private final Context context;
	private int visitCount;
	private long lastVisit;

	private AppTrackManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Keeps the application context when there is one. The first caller's context is kept for the
	 * life of the process.
	 */
	public static synchronized AppTrackManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppTrackManager(context);
		}
		return instance;
	}

	public static void sendPageTrack(Context context, String msg) {
		send(context, "page", null, msg);
	}

	public static void sendPageTrack(Context context, JSONObject msg) {
		send(context, "page", null, msg);
	}

	public static void sendClickTrack(Context context, String eventName) {
		send(context, "click", eventName, null);
	}

	public static void sendClickTrackWithMsg(Context context, String eventName, String msg) {
		send(context, "click", eventName, msg);
	}

	public static void sendClickTrackWithMsg(Context context, String eventName, JSONObject msg) {
		send(context, "click", eventName, msg);
	}

	public static void sendEvent(Context context, JSONObject msg) {
		send(context, "event", null, msg);
	}

	/**
	 * For example, sendClickTrack(context, "btn") broadcasts
	 * {"type":"click","page":...,"referPage":...,"event":"btn","time":...}. A String msg is stored
	 * as a string value, and a JSONObject msg is nested as an object.
	 */
	private static void send(Context context, String type, String eventName, Object msg) {
		if (context == null) {
			// A null context drops the track without an error.
			return;
		}
		JSONObject info = new JSONObject();
		try {
			info.put("type", type);
			info.put("page", StatUtils.getInstance(context).getPageName(context));
			info.put("referPage", DotManager.getInstance().getPageName());
			if (eventName != null) {
				info.put("event", eventName);
			}
			if (msg != null) {
				info.put("msg", msg);
			}
			info.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
			// A record that fails to build is not sent.
			return;
		}
		Intent intent = new Intent(TRACE_ACTION);
		// Setting the package keeps the broadcast inside this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_INFO, info.toString());
		context.sendBroadcast(intent);
	}

	/**
	 * Counts this visit and remembers its time.
	 */
	public void loadVisitState() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The stored count plus one, for example 4 on disk gives 5. On the first run it gives 1.
		visitCount = prefs.getInt(KEY_VISIT_COUNT, 0) + 1;
		// Read before the write below, so it holds the previous visit's time, or 0 on the first
		// visit.
		lastVisit = prefs.getLong(KEY_LAST_VISIT, 0);
		// apply writes in the background, so the new count and time are not on disk right away.
		prefs.edit().putInt(KEY_VISIT_COUNT, visitCount)
				.putLong(KEY_LAST_VISIT, System.currentTimeMillis()).apply();
	}

	/**
	 * Remembers the last known position for getLocation.
	 */
	public void setLocation(String longitude, String latitude) {
		// Both values are stored together, so a later getLocation reads a matching pair.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY_LONGITUDE, longitude).putString(KEY_LATITUDE, latitude).apply();
	}

	/**
	 * Longitude at index 0, latitude at index 1; empty strings before any location was stored.
	 */
	public String[] getLocation() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return new String[] { prefs.getString(KEY_LONGITUDE, ""), prefs.getString(KEY_LATITUDE, "") };
	}
}
