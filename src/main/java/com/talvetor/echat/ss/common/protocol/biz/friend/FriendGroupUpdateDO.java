/*
 * Edits an existing friend group, bound to FRIENDS_GROUP_UPDATE. It holds the group's id, a new
 * name and a sort position. toJSON writes all three values.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendGroupUpdateDO extends AbstractBizDO {

	// 好友分组id
	private long friendsGroupId;
	// 好友分组名称
	private String friendsGroupName;
	// 好友分组顺序
	private Integer groupSort;

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_GROUP_UPDATE;
	}

	public Integer getGroupSort() {
		return groupSort;
	}

	public void setGroupSort(Integer groupSort) {
		this.groupSort = groupSort;
	}

	public long getFriendsGroupId() {
		return friendsGroupId;
	}

	public void setFriendsGroupId(long friendsGroupId) {
		this.friendsGroupId = friendsGroupId;
	}

	public String getFriendsGroupName() {
		return friendsGroupName;
	}

	public void setFriendsGroupName(String friendsGroupName) {
		this.friendsGroupName = friendsGroupName;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("friendsGroupId", this.friendsGroupId);
		// The name and groupSort may be null, and org.json then omits those keys, while the
		// primitive id is always written. For example, an id of 5 with only a name set yields
		// friendsGroupId 5 and friendsGroupName, with no groupSort key.
		jObject.put("friendsGroupName", this.friendsGroupName);
		jObject.put("groupSort", this.groupSort);
		return jObject;
	}

}
