/*
 * Video info query body that sends one roomId under VEDIO_INFO_QUERY.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频状态查询
 */
public class VideoInfoQueryDO extends AbstractBizDO {
	/**
	 * Boxed, so a roomId left null is dropped by put and toJSON gives {}.
	 */
	private Long roomId;

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.VEDIO_INFO_QUERY;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("roomId", roomId);
		return json;
	}
}
