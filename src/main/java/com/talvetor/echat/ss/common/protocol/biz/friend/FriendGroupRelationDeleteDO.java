/*
 * Removes one friend, identified by the other party's ruid, from one friend group. It is bound to
 * FRIENDS_GROUP_RELATION_DELETE. toJSON writes ruid and friendGroupId.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendGroupRelationDeleteDO extends AbstractBizDO {

	// 好友的其中方ruid
	private long ruid;

	// 好友分组id
	private long friendGroupId;
	
	public long getRuid() {
		return ruid;
	}

	public void setRuid(long ruid) {
		this.ruid = ruid;
	}

	public long getFriendGroupId() {
		return friendGroupId;
	}

	public void setFriendGroupId(long friendGroupId) {
		this.friendGroupId = friendGroupId;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_GROUP_RELATION_DELETE;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject jObject = new JSONObject();
		// Unlike in the add request, ruid here is a single long rather than a list, so one request
		// removes one friend.
		jObject.put("ruid", this.ruid);
		jObject.put("friendGroupId", this.friendGroupId);
		return jObject;
	}

}
