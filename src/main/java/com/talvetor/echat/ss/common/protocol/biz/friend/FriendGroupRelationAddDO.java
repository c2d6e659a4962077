/*
 * Adds several friends, given as a list of ruids, to one friend group. It is bound to
 * FRIENDS_GROUP_RELATION_ADD. toString delegates to the inherited toJSONString.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendGroupRelationAddDO extends AbstractBizDO {

	// 好友的其中方ruid
	private List<Long> ruid;

	// 好友分组id
	private long friendGroupId;

	public List<Long> getRuid() {
		return ruid;
	}

	public void setRuid(List<Long> ruid) {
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
		return MsgType.FRIENDS_GROUP_RELATION_ADD;
	}

	@Override
	public String toString() {
		return toJSONString();
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject jObject = new JSONObject();
		// org.json wraps the List as a JSON array of the ids. A null list drops the key.
		jObject.put("ruid", this.ruid);
		jObject.put("friendGroupId", this.friendGroupId);
		return jObject;
	}

}
