/*
 * Adds a jid and a message, read from the jid and msg keys, to the common video notification
 * fields.
 */
package com.talvetor.echat.video.notify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对方拒绝
 *
 */
public class VideoRefuseNotify extends VideoNotify{
	
	public String jid;
	public String msg;
	
	@Override
	public InstantMessage parse(String parseData) throws JSONException {
		JSONObject jsonData = new JSONObject(parseData);
		return parseJSONObject(jsonData);
	}
	
	@Override
	public InstantMessage parseJSONObject(JSONObject jsonData) throws JSONException {
		this.jid = jsonData.optString("jid");
		this.msg = jsonData.optString("msg");
		// The base fills rid, ts and roomId after the own keys and returns this object.
		return super.parseJSONObject(jsonData);
	}
}
