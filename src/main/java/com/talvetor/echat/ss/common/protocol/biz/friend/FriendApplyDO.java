/*
 * Friend request body: rid and msg are written under their own keys for FRIENDS_APPLY.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友申请
 */
public class FriendApplyDO extends AbstractBizDO {
	private String rid;
	private String msg;

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_APPLY;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		// org.json's put removes a key whose value is null, so an unset rid or msg is left out of
		// the output.
		json.put("rid", rid);
		json.put("msg", msg);
		return json;
	}
}
