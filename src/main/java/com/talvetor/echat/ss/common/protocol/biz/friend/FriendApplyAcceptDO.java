/*
 * Reply to a friend application, bound to FRIENDS_APPLY_ACCEPT. It says whether the application is
 * accepted and gives the friend's ruid and gId, plus remarks that hold a reason for refusal.
 * toJSON writes all four fields.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendApplyAcceptDO extends AbstractBizDO {

	// 是否接受
	private boolean accept;
	// 好友ruid
	private long ruid;
	// 好友gId
	private long gId;
	// 拒绝理由
	private String remarks;

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_APPLY_ACCEPT;
	}

	public boolean isAccept() {
		return accept;
	}

	public void setAccept(boolean accept) {
		this.accept = accept;
	}

	public long getRuid() {
		return ruid;
	}

	public void setRuid(long ruid) {
		this.ruid = ruid;
	}

	public long getGId() {
		return gId;
	}

	public void setGId(long gId) {
		this.gId = gId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Override
	public JSONObject toJSON() throws JSONException {

		JSONObject jobject = new JSONObject();

		jobject.put("ruid", this.ruid);
		jobject.put("accept", this.accept);
		jobject.put("gId", this.gId);
		// Remarks left null are dropped from the JSON by org.json, not written as a null value.
		jobject.put("remarks", this.remarks);

		return jobject;
	}

}
