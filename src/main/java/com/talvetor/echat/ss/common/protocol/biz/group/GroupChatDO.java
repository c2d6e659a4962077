/*
 * Group message body for GROUP_MSG: gid, content, ts, type and recordId map one to one onto JSON
 * keys of the same names.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群消息
 */
public class GroupChatDO extends AbstractBizDO {
	private long gid;
	private String content;
	private long ts;
	private int type;
	private String recordId;

	public void setGid(long gid) {
		this.gid = gid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.GROUP_MSG;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("gid", gid);
		// A null content or recordId drops its key, since org.json's put removes null values; the
		// long and int fields are always written, as 0 when unset.
		json.put("content", content);
		json.put("ts", ts);
		json.put("type", type);
		json.put("recordId", recordId);
		return json;
	}
}
