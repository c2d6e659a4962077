/*
 * Video status check body that sends one rid under VEDIO_STATUS_CHECK.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频状态检查
 */
public class VideoStatusCheckDO extends AbstractBizDO {
	private String rid;

	public void setRid(String rid) {
		this.rid = rid;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.VEDIO_STATUS_CHECK;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		// A null rid is removed by put, leaving {}.
		json.put("rid", rid);
		return json;
	}
}
