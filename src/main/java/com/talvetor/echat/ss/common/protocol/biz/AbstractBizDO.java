package com.talvetor.echat.ss.common.protocol.biz;

import com.talvetor.echat.ss.common.item.JID;

import org.json.JSONException;

public abstract class AbstractBizDO implements IBizDO {

	public JID fetchTo() {
		return null;
	}

	public JID fetchFrom() {
		return null;
	}

	public AbstractBizDO copy() {
		return this;
	}

	public String toJSONString() {
		try {
			return toJSON().toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
