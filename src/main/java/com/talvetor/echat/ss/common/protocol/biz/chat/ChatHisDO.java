/*
 * History query body: it adds endTs and ruid to the parent's paging keys and answers
 * CHAT_QUERY_HISTORY.
 */
package com.talvetor.echat.ss.common.protocol.biz.chat;

import com.talvetor.echat.ss.common.protocol.biz.AbstractPageResultDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天历史记录查询
 */
public class ChatHisDO extends AbstractPageResultDO {
	private long endTs;
	private long ruid;

	public void setEndTs(long endTs) {
		this.endTs = endTs;
	}

	public void setRuid(long ruid) {
		this.ruid = ruid;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.CHAT_QUERY_HISTORY;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		// Calling the parent first puts everything in one object, e.g. {pageNo:1, pageSize:20,
		// endTs:..., ruid:...}.
		JSONObject json = super.toJSON();
		json.put("endTs", endTs);
		json.put("ruid", ruid);
		return json;
	}
}
