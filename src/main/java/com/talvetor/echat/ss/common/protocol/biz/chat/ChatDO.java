/*
 * Plain chat message payload bound to MsgType.CHAT. It holds receiver and sender ids, send time,
 * content, a numeric type and a record id. fetchTo and fetchFrom turn the string ids into JID
 * addresses and return null when an id is unset. toJSON writes all six fields under their own
 * names.
 */
package com.talvetor.echat.ss.common.protocol.biz.chat;

import com.talvetor.echat.ss.common.item.JID;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDO extends AbstractBizDO {

	// rid：消息接收方id 消息发送方id 消息发送时间 消息内容
	private String rid;
	private String sid;
	private long ts;
	private String content;
	// 消息类型
	private int type;
	// 消息id
	private String recordId;

	@Override
	public MsgType supportMsgType() {
		return MsgType.CHAT;
	}

	public int getType() {
		return type;
	}

	/**
	 * The boxed argument is unboxed into the int field, so it must not be null.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	@Override
	public JID fetchTo() {
		return rid == null ? null : new JID(this.rid);
	}

	@Override
	public JID fetchFrom() {
		return sid == null ? null : new JID(this.sid);
	}

	@Override
	public String toString() {
		// Debug text that covers only the ids, the time and the content.
		return "ChatDO [rid=" + rid + ", sid=" + sid + ", ts=" + ts
				+ ", content=" + content + "]";
	}
	
	@Override
	public ChatDO copy(){
		// Copies content, rid, sid, ts and type into a new instance through the setters.
		ChatDO cdo = new ChatDO();
		cdo.setContent(this.content);
		cdo.setRid(this.rid);
		cdo.setSid(this.sid);
		cdo.setTs(this.ts);
		cdo.setType(this.type);
		return cdo;
	}


	@Override
	public JSONObject toJSON() throws JSONException{
		
		JSONObject jObject = new JSONObject();
		// A rid, sid, content or recordId left null is omitted, because org.json drops keys put
		// with null. ts and type are primitives and always appear.
		jObject.put("rid", this.rid);
		jObject.put("sid", this.sid);
		jObject.put("ts", this.ts);
		jObject.put("content", this.content);
		jObject.put("type", this.type);
		jObject.put("recordId", this.recordId);
		return jObject;
	}

}
