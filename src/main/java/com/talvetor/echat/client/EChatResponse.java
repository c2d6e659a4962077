/*
 * Carries a message type, a message id and a string payload as JSON with the keys "msgType",
 * "messageId" and "strData". toJson builds it from a Packet's header and data, toJSON writes it,
 * and toResponse parses it back into an object.
 */
package com.talvetor.echat.client;

import com.talvetor.echat.base.Header;
import com.talvetor.echat.base.util.EChatStrUtil;
import com.talvetor.echat.ss.common.protocol.Packet;

import org.json.JSONException;
import org.json.JSONObject;

public class EChatResponse {

	private int msgType;
	private long messageId;
	private String strData;
	
	public EChatResponse(int msgType,long messageId,String strData){
		this.msgType = msgType;
		this.messageId = messageId;
		this.strData = strData;
	}
	
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public long getMessageId() {
		return messageId;
	}
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}
	public String getStrData() {
		return strData;
	}
	public void setStrData(String strData) {
		this.strData = strData;
	}

	@SuppressWarnings("deprecation")
    public static String toJson(Packet<?> p) throws JSONException {
		// A null packet gives an empty string, which toResponse in turn maps to null.
		if (p == null) {
			return "";
		}
		Header header = p.getHeader();

		String data = p.getStrData();

		EChatResponse response = new EChatResponse(header.getMessageType(),
				header.getMessageId(), data);
		return response.toJSON();

	}
	
	public static EChatResponse toResponse(String json) throws JSONException{
		if (EChatStrUtil.isEmpty(json)) {
			// Empty input gives null, so callers such as the push callback may receive a null
			// response.
			return null;
		}
		JSONObject root = new JSONObject(json);

		// The opt getters fill missing keys with 0, 0 and "" instead of throwing; only malformed
		// JSON throws. For example, {"msgType":7001} gives messageId 0 and strData "".
		int msgType = root.optInt("msgType");
		long messageId = root.optLong("messageId");
		String strData = root.optString("strData");

		return new EChatResponse(msgType, messageId, strData);
		
	}
	
	@Override
	public String toString() {
		return "response: [msgType = "+msgType+" ; messageId = "+messageId+" ; strData = "+strData+"]";
	}

	public String toJSON() throws JSONException{
		JSONObject json = new JSONObject();
		
		json.put("msgType", msgType);
		json.put("messageId", messageId);
		json.put("strData", strData);
		
		return json.toString();
		
	}
	
}
