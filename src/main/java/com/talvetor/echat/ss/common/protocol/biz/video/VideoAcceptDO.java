/*
 * Video accept body for VEDIO_ACCEPT carrying sid, rid, roomId, roomInfo and provider.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受视频邀请
 */
public class VideoAcceptDO extends AbstractBizDO {
	private String sid;
	private String rid;
	/**
	 * Boxed, so it can be null; like the string fields, a null value drops its key from the JSON,
	 * whereas a primitive would have gone out as 0.
	 */
	private Long roomId;
	private String roomInfo;
	private String provider;

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	public void setRoomInfo(String roomInfo) {
		this.roomInfo = roomInfo;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.VEDIO_ACCEPT;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("sid", sid);
		json.put("rid", rid);
		json.put("roomId", roomId);
		json.put("roomInfo", roomInfo);
		json.put("provider", provider);
		return json;
	}
}
