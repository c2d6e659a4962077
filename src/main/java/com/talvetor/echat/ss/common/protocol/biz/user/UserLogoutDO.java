/*
 * Logout body: only the message type USER_LOGOUT is carried, and toJSON always returns a new empty
 * object, which serializes as {}.
 */
package com.talvetor.echat.ss.common.protocol.biz.user;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注销
 */
public class UserLogoutDO extends AbstractBizDO {
	@Override
	public MsgType supportMsgType() {
		return MsgType.USER_LOGOUT;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		return json;
	}
}
