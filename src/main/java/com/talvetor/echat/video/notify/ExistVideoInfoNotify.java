/*
 * Video notification about a meeting that is already running. parseJSONObject fills the public
 * fields and member list from a JSON object, then defers to the parsing in VideoNotify. toString
 * writes the same fields, plus roomId and meetTimeOut, back out as a JSON string.
 */
package com.talvetor.echat.video.notify;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistVideoInfoNotify extends VideoNotify implements Serializable {

    public String bizType;
    public String bizId;
    public String provider;
    public String roomType;
    /**
     *  在线人数
     */
    public int members;
    public long meetTimeOut;
    /**
     *  audio; video
     */
    public String model;
    
    public ArrayList<VideoMemberInfoEntity> memberInfos;
    
    @Override
    public InstantMessage parseJSONObject(final JSONObject jo) throws JSONException {
        // optString and optInt give "" and 0 for missing keys, so absent fields do not throw here.
        bizType = jo.optString("bizType");
        bizId = jo.optString("bizId");
        provider = jo.optString("provider");
        roomType = jo.optString("roomType");
        members = jo.optInt("members");
        model = jo.optString("model");
        JSONArray memberInfos = jo.optJSONArray("memberInfos");
        // If the key is absent, the old list is kept, which is null on a fresh object. If it is
        // present, a new list replaces it, and an element that is not an object throws
        // JSONException.
        if(memberInfos!=null) {
        	// This local list shadows the int field members, which keeps the count read above.
        	ArrayList<VideoMemberInfoEntity> members = new ArrayList<VideoMemberInfoEntity>();
        	for(int i=0; i<memberInfos.length(); i++) {
        		JSONObject member = memberInfos.getJSONObject(i);
        		members.add(new VideoMemberInfoEntity().parseFromJSON(member));
        	}
        	this.memberInfos = members;
        }
        return super.parseJSONObject(jo);
    }
    @Override
    public InstantMessage parse(String json) throws JSONException {
        return parseJSONObject(new JSONObject(json));
    }
    
    @Override
    public String toString() {
    	JSONObject jo = new JSONObject();
    	try {
    		// meetTimeOut is not read by parseJSONObject, so after parsing it holds 0 unless it
    		// was set directly.
    		jo.put("roomId", roomId);
			jo.put("bizType", bizType);
			jo.put("bizId", bizId);
			jo.put("provider", provider);
			jo.put("roomType", roomType);
			jo.put("members", members);
			jo.put("meetTimeOut", meetTimeOut);
			jo.put("model", model);
			// memberInfos is always written, as an empty array when the list is null.
			JSONArray ja = new JSONArray();
			if(this.memberInfos!=null) {
				for(VideoMemberInfoEntity member : memberInfos) {
					JSONObject user = new JSONObject();
					user.put("uid", member.uid);
					user.put("name", member.name);
					user.put("photo", member.photo);
					user.put("role", member.role);
					ja.put(user);
				}
			}
			jo.put("memberInfos", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
    }
}
