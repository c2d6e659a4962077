/*
 * Contract for packet bodies: each names the message type it serves and renders itself as JSON.
 */
package com.talvetor.echat.ss.common.protocol.biz;

import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a packet; each kind serves one message type.
 */
public interface IBizDO {
	MsgType supportMsgType();

	JSONObject toJSON() throws JSONException;
}
