/*
 * Friend-removal payload bound to FRIENDS_DELETE. It names the other party's ruid and a deleteType
 * that defaults to 1. toJSON writes both values.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友删除
 */
public class FriendDeleteDO extends AbstractBizDO {

	// 好友的其中方ruid
	private long ruid;
	
	/**
	 * Defaults to 1, so a request that never calls setDeleteType still sends deleteType 1.
	 */
	private int deleteType = 1;

	public int getDeleteType() {
		return deleteType;
	}

	public void setDeleteType(int deleteType) {
		this.deleteType = deleteType;
	}

	public long getRuid() {
		return ruid;
	}

	public void setRuid(long ruid) {
		this.ruid = ruid;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_DELETE;
	}

	@Override
	public JSONObject toJSON() throws JSONException {

		JSONObject jobject = new JSONObject();

		jobject.put("ruid", this.ruid);
		jobject.put("deleteType", this.deleteType);
		
		return jobject;
	}

}
