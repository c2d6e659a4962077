/*
 * Request to delete one friend group by its id, bound to FRIENDS_GROUP_DELETE. toJSON writes only
 * friendGroupId.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendGroupDeleteDO extends AbstractBizDO {

	// 好友分组id
	private long friendGroupId;

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_GROUP_DELETE;
	}

	public long getFriendGroupId() {
		return friendGroupId;
	}

	public void setFriendGroupId(long friendGroupId) {
		this.friendGroupId = friendGroupId;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject jObject = new JSONObject();
		// The key is friendGroupId, with singular "friend", unlike the friendsGroupId key that the
		// update and sort requests use.
		jObject.put("friendGroupId", this.friendGroupId);
		return jObject;
	}


}
