/*
 * A process-wide holder for the state of the message login, which buildTrackInfo turns into a JSON
 * string for the web pages. Setters may be called in any order. Values not yet set come out as 0
 * or as empty strings.
 */
package com.talvetor.talriro.common.apptrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state of the message (echat) login for the web pages: the last event type, the token
 * and id used to log in and whether the login succeeded.
 */
public class EChatInfoTrackProxy {

	private static EChatInfoTrackProxy instance;

	private int eventType;
	private String trackInfo;
	private String loginId;
	private int loginStatus;

	public static synchronized EChatInfoTrackProxy getInstance() {
		if (instance == null) {
			instance = new EChatInfoTrackProxy();
		}
		return instance;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setTrackInfo(String trackInfo) {
		this.trackInfo = trackInfo;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}

	/**
	 * For example, with only setEventType(2) called, it returns
	 * {"eventType":2,"token":"","loginId":"","loginStatus":0}.
	 */
	public String buildTrackInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("eventType", eventType);
			json.put("token", trackInfo == null ? "" : trackInfo);
			json.put("loginId", loginId == null ? "" : loginId);
			json.put("loginStatus", loginStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A failed put leaves the object partly filled, and it is returned as it is.
		return json.toString();
	}
}
