/*
 * Adds an action string and a message, read from the action and msg keys, to the common video
 * notification fields.
 */
package com.talvetor.echat.video.notify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作消息
 *
 */
public class VideoOpsNotify extends VideoNotify {
	
	public String action;
	public String msg;
	
	@Override
	public InstantMessage parse(String parseData) throws JSONException {
		JSONObject jsonData = new JSONObject(parseData);
		return parseJSONObject(jsonData);		
	}
	
	@Override
	public InstantMessage parseJSONObject(JSONObject jsonData) throws JSONException {
		this.action = jsonData.optString("action");
		this.msg = jsonData.optString("msg");
		// Own keys first, then the base fills rid, ts and roomId and returns this object.
		return super.parseJSONObject(jsonData);
	}
	
}
