/*
 * Reads a video room's details, including its member list, from a JSON message into public fields
 * and can write them back out as JSON text. parse turns a string into a JSONObject, and
 * parseJSONObject fills this class's fields before handing the same object to the base class for
 * rid, ts and the base's roomId. Every inherited message getter except getTransferType is
 * overridden to return null, false or an empty string.
 */
package com.talvetor.echat.video.notify;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoNotify extends VideoNotify {

	/**
	 * An int that hides the base class's long roomId; parsing sets both, and toString writes this
	 * one.
	 */
	public int roomId;
	public String bizType;
	public String bizId;
	public String provider;
	public String roomType;
	public int members;
	public int meetTimeOut;
	public ArrayList<VideoMemberInfoEntity> memberInfos;
	public String initInfo;
	public String enterInfo;

	
	@Override
	public InstantMessage parseJSONObject(JSONObject jsonData)
			throws JSONException {
		// Missing keys leave defaults instead of throwing: optInt gives 0 and optString gives an
		// empty string.
		roomId = jsonData.optInt("roomId");
		bizType = jsonData.optString("bizType");
		bizId = jsonData.optString("bizId");
		provider = jsonData.optString("provider");
		roomType = jsonData.optString("roomType");
		members = jsonData.optInt("members");
		meetTimeOut = jsonData.optInt("meetTimeOut");
		JSONArray jsonArr = jsonData.optJSONArray("memberInfos");
		// Without a memberInfos array the list is left as it was, so a fresh object keeps null; an
		// element that is not an object makes getJSONObject throw and aborts the parse.
		if (jsonArr != null) {
			ArrayList<VideoMemberInfoEntity> memberInfos = new ArrayList<VideoMemberInfoEntity>();
			for(int i = 0; i < jsonArr.length(); ++i) {
				memberInfos.add(new VideoMemberInfoEntity().parseFromJSON(jsonArr.getJSONObject(i)));
			}
			this.memberInfos = memberInfos;
		}
		// The input key is appInitInfo, but toString writes this value under initInfo.
		this.initInfo = jsonData.optString("appInitInfo");
		this.enterInfo = jsonData.optString("enterInfo");
		// Base fields are filled last and the base returns this, so callers get this same object
		// back.
		return super.parseJSONObject(jsonData);
	}

	@Override
	public InstantMessage parse(String parseData) throws JSONException {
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
		// Returns an empty string rather than the base's ts value.
		return "";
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
	


	/**
	 * Builds a fresh JSON object on each call; a JSONException is printed and whatever was added
	 * so far is still returned. An absent member list becomes an empty memberInfos array.
	 */
	public String toString() {
		JSONObject object = new JSONObject();
		try {
			object.put("roomId", this.roomId);
			object.put("bizType", this.bizType);
			object.put("bizId", this.bizId);
			object.put("provider", this.provider);
			object.put("roomType", this.roomType);
			object.put("members", this.members);
			object.put("meetTimeOut", this.meetTimeOut);
			object.put("enterInfo", this.enterInfo);
			object.put("initInfo", this.initInfo);
			JSONArray array = new JSONArray();
			if (this.memberInfos != null) {
				for (VideoMemberInfoEntity info : this.memberInfos) {
					JSONObject infoJson = new JSONObject();
					infoJson.put("uid", info.uid);
					infoJson.put("name", info.name);
					infoJson.put("photo", info.photo);
					infoJson.put("role", info.role);
					array.put(infoJson);
				}
			}
			object.put("memberInfos", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return object.toString();
	}
	
}
