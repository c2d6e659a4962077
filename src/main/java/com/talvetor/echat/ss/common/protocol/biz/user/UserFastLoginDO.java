/*
 * Quick-login body for USER_FAST_LOGIN carrying jid, token, deviceId and appVersion as strings.
 */
package com.talvetor.echat.ss.common.protocol.biz.user;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户快速登录
 */
public class UserFastLoginDO extends AbstractBizDO {
	private String jid;
	private String token;
	private String deviceId;
	private String appVersion;

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.USER_FAST_LOGIN;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		// Any of the four left null is removed from the output by put, so every field the server
		// needs must be set before toJSON runs.
		json.put("jid", jid);
		json.put("token", token);
		json.put("deviceId", deviceId);
		json.put("appVersion", appVersion);
		return json;
	}
}
