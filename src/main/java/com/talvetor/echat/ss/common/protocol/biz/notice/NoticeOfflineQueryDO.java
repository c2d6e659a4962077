/*
 * Offline notice query body: a startId to endId range plus a group string, sent under
 * NOTICE_OFFLINE_QUERY.
 */
package com.talvetor.echat.ss.common.protocol.biz.notice;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线通知查询
 */
public class NoticeOfflineQueryDO extends AbstractBizDO {
	private long startId;
	private long endId;
	private String group;

	public void setStartId(long startId) {
		this.startId = startId;
	}

	public void setEndId(long endId) {
		this.endId = endId;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.NOTICE_OFFLINE_QUERY;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("startId", startId);
		json.put("endId", endId);
		// The ids are always written, 0 when unset; a null group drops its key because put removes
		// null values.
		json.put("group", group);
		return json;
	}
}
