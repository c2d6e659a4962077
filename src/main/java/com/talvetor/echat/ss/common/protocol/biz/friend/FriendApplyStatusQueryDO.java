/*
 * Status query body that sends a single uid number for FRIENDS_APPLY_STATUS.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友申请状态查询
 */
public class FriendApplyStatusQueryDO extends AbstractBizDO {
	/**
	 * A uid that was never set goes out as 0, since the primitive field defaults to zero.
	 */
	private long uid;

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_APPLY_STATUS;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", uid);
		return json;
	}
}
