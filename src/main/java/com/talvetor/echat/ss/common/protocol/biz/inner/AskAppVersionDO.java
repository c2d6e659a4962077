/*
 * Body for APP_VERSION_ASK carrying a uid and a ts.
 */
package com.talvetor.echat.ss.common.protocol.biz.inner;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报app版本号
 */
public class AskAppVersionDO extends AbstractBizDO {
	/**
	 * Held as a string here, unlike the long uid of the friend query, and a null value is dropped
	 * from the JSON by put.
	 */
	private String uid;
	private long ts;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.APP_VERSION_ASK;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", uid);
		json.put("ts", ts);
		return json;
	}
}
