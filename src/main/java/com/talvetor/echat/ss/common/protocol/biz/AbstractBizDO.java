/*
 * Base for packet bodies: it gives null to and from addresses, a copy through Object.clone, and
 * JSON text built from toJSON.
 */
package com.talvetor.echat.ss.common.protocol.biz;

import com.talvetor.echat.ss.common.item.JID;

import org.json.JSONException;

public abstract class AbstractBizDO implements IBizDO, Cloneable {

	public JID fetchTo() {
		return null;
	}

	public JID fetchFrom() {
		return null;
	}

	public AbstractBizDO copy() {
		try {
			return (AbstractBizDO) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String toJSONString() {
		try {
			return toJSON().toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException is printed and becomes a null result, so callers must handle null.
			return null;
		}
	}
}
