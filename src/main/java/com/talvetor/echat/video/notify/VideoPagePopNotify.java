/*
 * Parses a message holding a session id, text, provider, creation model, business ids, room type,
 * setup strings and member list, and keeps the raw text it was built with. parseJSONObject fills
 * these fields and then the base fields, and toString writes everything, raw text included, back
 * as one JSON string.
 */
package com.talvetor.echat.video.notify;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入可视通讯页面
 *
 */
public class VideoPagePopNotify extends VideoNotify implements Serializable {

	public String sid;
	public String msg;
	public String provider;
	public String creatModel;
	public String bizId;
	public String bizType;
	public String roomType;
	public String initInfo;
	public String enterInfo;
	public ArrayList<VideoMemberInfoEntity> memberInfos;
	public String model;
	public String oriString;
	
	/**
	 * Only the constructor sets oriString; parse neither compares it with nor replaces it by the
	 * text it parses.
	 */
	public VideoPagePopNotify(String oriString) {
		this.oriString = oriString;
	}
	
	@Override
	public InstantMessage parseJSONObject(JSONObject jsonData) throws JSONException {
		// Each optString gives an empty string for a missing key, so these fields are not null
		// after parsing.
		this.sid = jsonData.optString("sid");
		this.msg = jsonData.optString("msg");
		this.provider = jsonData.optString("provider");
		this.creatModel = jsonData.optString("creatModel");
		this.bizId = jsonData.optString("bizId");
		this.bizType = jsonData.optString("bizType");
		this.roomType = jsonData.optString("roomType");
		this.model = jsonData.optString("model");
		JSONArray jsonArr = jsonData.optJSONArray("memberInfos");
		
		// The list is replaced only when memberInfos is an array; otherwise a fresh object keeps
		// null.
		if (jsonArr != null) {
			ArrayList<VideoMemberInfoEntity> memberInfos = new ArrayList<VideoMemberInfoEntity>();
			for(int i = 0; i < jsonArr.length(); ++i) {
				memberInfos.add(new VideoMemberInfoEntity().parseFromJSON(jsonArr.getJSONObject(i)));
			}
			this.memberInfos = memberInfos;
		}
		// Read from appInitInfo but written by toString as initInfo.
		this.initInfo = jsonData.optString("appInitInfo");
		this.enterInfo = jsonData.optString("enterInfo");
		return super.parseJSONObject(jsonData);
	}
	
	@Override
	public InstantMessage parse(String parseData) throws JSONException {
		JSONObject jsonData = new JSONObject(parseData);
		return parseJSONObject(jsonData);
	}


	/**
	 * The roomId written here is the base class's long field, since this class declares none. A
	 * JSONException is printed and the partial object is still serialised.
	 */
	public String toString() {
		JSONObject object = new JSONObject();
		try {
			object.put("oriString", oriString);
			object.put("sid", this.sid);
			object.put("msg", this.msg);
			object.put("provider", this.provider);
			object.put("creatModel", this.creatModel);
			object.put("roomId", this.roomId);
			object.put("bizType", this.bizType);
			object.put("bizId", this.bizId);
			object.put("roomType", this.roomType);
			object.put("enterInfo", this.enterInfo);
			object.put("initInfo", this.initInfo);
			object.put("model", this.model);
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
