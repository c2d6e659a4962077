/*
 * Chat payload for the family-doctor business flow, tied to MsgType.BUSINESS_CHAT. Besides
 * receiver, sender, time, content and type, it carries a hisId, a business id, a business code
 * that defaults to "FamilyDoctor", and a data string that holds detail JSON. copy duplicates all
 * nine fields and toJSON writes them under their own names. fetchTo and fetchFrom wrap rid and sid
 * as JID addresses, or return null when unset.
 */
package com.talvetor.echat.ss.common.protocol.biz.chat;

import com.talvetor.echat.ss.common.item.JID;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDoctorChatDO extends AbstractBizDO {
	// rid：消息接收方id 消息发送方id 消息发送时间 消息内容
	private String rid;
	private String sid;
	private long ts;
	private String content;
	// 消息类型
	private int type;
	// 执行处理方式的hisId
	private String hisId;
	//家庭医生签约记录的推送业务id
	private String bizId;
	//家庭医生签约记录推送业务标识
	private String bizCode="FamilyDoctor";
	//获取详细的JSON
	private String data;
	
	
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	

	public String getHisId() {
		return hisId;
	}

	public void setHisId(String hisId) {
		this.hisId = hisId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "FamilyDoctorChatDO{" +
				"rid='" + rid + '\'' +
				", sid='" + sid + '\'' +
				", ts=" + ts +
				", content='" + content + '\'' +
				", type=" + type +
				", hisId='" + hisId + '\'' +
				", bizId='" + bizId + '\'' +
				", bizCode='" + bizCode + '\'' +
				", data='" + data + '\'' +
				'}';
	}

	@Override
	public FamilyDoctorChatDO copy(){
		// Unlike ChatDO.copy, every field is carried over, including hisId, bizCode, bizId and
		// data.
		FamilyDoctorChatDO cdo = new FamilyDoctorChatDO();
		cdo.setContent(this.content);
		cdo.setRid(this.rid);
		cdo.setSid(this.sid);
		cdo.setTs(this.ts);
		cdo.setType(this.type);
		cdo.setHisId(this.hisId);
		cdo.setBizCode(this.bizCode);
		cdo.setBizId(this.bizId);
		cdo.setData(this.data);
		return cdo;
	}


	@Override
	public MsgType supportMsgType() {
		return MsgType.BUSINESS_CHAT;
	}

	@Override
	public JSONObject toJSON() throws JSONException {

		JSONObject jObject = new JSONObject();

		// org.json leaves out any null string field. ts and type are primitives and are always
		// present.
		jObject.put("hisId", this.hisId);
		jObject.put("bizId", this.bizId);
		jObject.put("bizCode", this.bizCode);
		jObject.put("sid", this.sid);
		jObject.put("rid", this.rid);
		jObject.put("type", this.type);
		jObject.put("content", this.content);
		jObject.put("ts", this.ts);
		jObject.put("data",this.data);
		return jObject;
	}


	@Override
	public JID fetchTo() {
		return rid == null ? null : new JID(this.rid);
	}

	@Override
	public JID fetchFrom() {
		return sid == null ? null : new JID(this.sid);
	}


}
