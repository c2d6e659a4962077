/*
 * Member status body for VEDIO_MEMBER_STATUS_NOTICE carrying a roomId, a jid and an action string.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频成员状态通知
 */
public class VideoMemberStatusNoticeDO extends AbstractBizDO {
	private Long roomId;
	private String jid;
	private String action;

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.VEDIO_MEMBER_STATUS_NOTICE;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		// Each field that is null, including the boxed roomId, is removed by put, so only the
		// values that were set reach the output.
		JSONObject json = new JSONObject();
		json.put("roomId", roomId);
		json.put("jid", jid);
		json.put("action", action);
		return json;
	}
}
