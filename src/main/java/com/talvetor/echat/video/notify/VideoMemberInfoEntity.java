/*
 * Holds one room member's uid, name, photo and role, read from and written to a JSON object with
 * the same four keys.
 */
package com.talvetor.echat.video.notify;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMemberInfoEntity implements Serializable {
	public String uid;
	public String name;
	public String photo;
	public String role;
	
	
	/**
	 * Keys missing from the object become empty strings; returns this so it can be chained after
	 * the constructor.
	 */
	public VideoMemberInfoEntity parseFromJSON(JSONObject jsonObject) {
		this.uid = jsonObject.optString("uid");
		this.name = jsonObject.optString("name");
		this.photo = jsonObject.optString("photo");
		this.role = jsonObject.optString("role");
		return this;
	}
	
	/**
	 * A JSONException is printed and the object built so far is returned.
	 */
	public JSONObject toJSON() {
		JSONObject object = new JSONObject();
		try {
			object.put("uid", this.uid);
			object.put("name", this.name);
			object.put("photo", this.photo);
			object.put("role", this.role);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return object;
	}
}
