/*
 * Base for the video notification messages: it parses the common rid, ts and roomId fields and
 * supplies default answers for the InstantMessage getters. Subclasses override parseJSONObject to
 * read their own keys and then call this version, and each parse(String) only wraps the text in a
 * JSONObject before calling parseJSONObject.
 */
package com.talvetor.echat.video.notify;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可视通讯消息基类
 */
public class VideoNotify implements InstantMessage {

	public static final int TYPE_VIDEO_PAGE_POP = 1;
	public static final int TYPE_VIDEO_ENTRY = 2;
	public static final int TYPE_VIDEO_OPS = 3;
	public static final int TYPE_VIDEO_CLOSE = 4;
	public static final int TYPE_VIDEO_INFO = 5;
	public static final int TYPE_VIDEO_REFUSE = 6;
	
	public String rid;
	public long ts;
	public long roomId;
	public int videoType;
	
	JSONObject object = null;

	/**
	 * Missing keys give an empty rid and a zero ts and roomId; returns this.
	 */
	public InstantMessage parseJSONObject(JSONObject jsonData) throws JSONException {
		this.rid = jsonData.optString("rid");
		this.ts = jsonData.optLong("ts");
		this.roomId = jsonData.optLong("roomId");
		return this;
	}
	
	@Override
	public InstantMessage parse(String parseData) throws JSONException {
		// Malformed text throws JSONException from the constructor before any field changes.
		JSONObject jsonData = new JSONObject(parseData);
		return parseJSONObject(jsonData);
	}

	@Override
	public String getModule() {
		return null;
	}

	@Override
	public String getMedia() {
		return null;
	}

	@Override
	public String getContext() {
		return null;
	}

	@Override
	public String getDate() {
		// The timestamp as decimal text, for example "0" when ts was absent.
		return String.valueOf(ts);
	}

	@Override
	public int getTransferType() {
		return 60;
	}

	@Override
	public String getMessage() {
		return null;
	}		

	@Override
	public boolean isShowByNotification() {
		return false;
	}

	@Override
	public String getNotificationContent(Context resContext) {
		return null;
	}
	
}
