/*
 * Paged request for the friends in one friend group, bound to FRIENDS_LIST_BY_GROUPID. toJSON
 * writes the group id, the page number and the page size.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendListByGroupDO extends AbstractBizDO {

	/**
	 * 分页大小和页码
	 */
	private int pageNo;
	private int pageSize;

	// 好友分组id
	private long friendGroupId;

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public long getFriendGroupId() {
		return friendGroupId;
	}

	public void setFriendGroupId(long friendGroupId) {
		this.friendGroupId = friendGroupId;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_LIST_BY_GROUPID;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject jObject = new JSONObject();
		// All three values are primitives, so any left unset are sent as 0; set values are passed
		// through unchanged.
		jObject.put("friendGroupId", this.friendGroupId);
		jObject.put("pageNo", this.pageNo);
		jObject.put("pageSize", this.pageSize);
		return jObject;
	}

}
