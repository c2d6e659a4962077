/*
 * Offline message query body: the startId to endId range goes out as two JSON numbers under
 * CHAT_OFFLINE_QUERY.
 */
package com.talvetor.echat.ss.common.protocol.biz.chat;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线消息查询
 */
public class ChatOfflineQueryDO extends AbstractBizDO {
	/**
	 * Unset ids stay 0 and are still sent, because toJSON writes both keys every time.
	 */
	private long startId;
	private long endId;

	public void setStartId(long startId) {
		this.startId = startId;
	}

	public void setEndId(long endId) {
		this.endId = endId;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.CHAT_OFFLINE_QUERY;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("startId", startId);
		json.put("endId", endId);
		return json;
	}
}
