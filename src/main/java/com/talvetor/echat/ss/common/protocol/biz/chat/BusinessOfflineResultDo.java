/*
 * Result payload for an offline chat fetch, bound to BUSINESS_CHAT_OFFLINE_RESULT. It holds a
 * start and an end position, a count, and the ruid of the user the messages were fetched for.
 * toJSON writes all four values under their field names.
 */
package com.talvetor.echat.ss.common.protocol.biz.chat;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessOfflineResultDo extends AbstractBizDO {
	// 偏移量
	private long count;
	// 结束的位置
	private long endId;
	// 获取消息的角色id
	private long ruid;
	// 开始的位置
	private long startId;

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public long getEndId() {
		return endId;
	}

	public void setEndId(long endId) {
		this.endId = endId;
	}

	public long getRuid() {
		return ruid;
	}

	public void setRuid(long ruid) {
		this.ruid = ruid;
	}

	public long getStartId() {
		return startId;
	}

	public void setStartId(long startId) {
		this.startId = startId;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.BUSINESS_CHAT_OFFLINE_RESULT;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// The fields are primitive longs, so they are always written; an unset field appears as 0
		// rather than being left out.
		jsonObject.put("count", this.count);
		jsonObject.put("endId", this.endId);
		jsonObject.put("ruid", this.ruid);
		jsonObject.put("startId", this.startId);

		return jsonObject;
	}

}
