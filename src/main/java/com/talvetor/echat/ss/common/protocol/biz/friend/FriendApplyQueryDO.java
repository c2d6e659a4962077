/*
 * Request to look up one friend application by its record id, bound to FRIENDS_APPLY_QUERY. toJSON
 * emits only that id, under the key friendsApplyId.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendApplyQueryDO extends AbstractBizDO {

	// 好友申请记录id
	private long friendsApplyId;

	public long getFriendsApplyId() {
		return friendsApplyId;
	}

	public void setFriendsApplyId(long friendsApplyId) {
		this.friendsApplyId = friendsApplyId;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_APPLY_QUERY;
	}

	@Override
	public JSONObject toJSON() throws JSONException {

		JSONObject jObject = new JSONObject();
		// The field is a primitive long, so an unset id is serialized as 0.
		jObject.put("friendsApplyId", this.friendsApplyId);
		
		return jObject;
	}

}
