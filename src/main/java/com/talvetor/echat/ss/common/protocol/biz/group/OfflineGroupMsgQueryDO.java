/*
 * Group offline message query body: the startId to endId range plus the gid, sent as three JSON
 * numbers under GROUP_OFFLINE_MSG_QUERY.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群离线消息查询
 */
public class OfflineGroupMsgQueryDO extends AbstractBizDO {
	private long startId;
	private long endId;
	/**
	 * Every key is always written, so a field that was never set goes out as 0.
	 */
	private long gid;

	public void setStartId(long startId) {
		this.startId = startId;
	}

	public void setEndId(long endId) {
		this.endId = endId;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.GROUP_OFFLINE_MSG_QUERY;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("startId", startId);
		json.put("endId", endId);
		json.put("gid", gid);
		return json;
	}
}
