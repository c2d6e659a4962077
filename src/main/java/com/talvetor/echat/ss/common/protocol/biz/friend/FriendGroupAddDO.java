/*
 * Request to create a friend group with a name and a sort position, bound to FRIENDS_GROUP_ADD.
 * toJSON writes both values.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增好友分组
 */
public class FriendGroupAddDO extends AbstractBizDO {

	// 好友分组名称
	private String friendsGroupName;
	// 好友分组顺序
	private Integer groupSort;

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_GROUP_ADD;
	}

	public Integer getGroupSort() {
		return groupSort;
	}

	public void setGroupSort(Integer groupSort) {
		this.groupSort = groupSort;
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
		jObject.put("friendsGroupName", this.friendsGroupName);
		// groupSort is a boxed Integer, so when unset it is null and org.json leaves the key out
		// instead of sending 0. A null name is dropped the same way.
		jObject.put("groupSort", this.groupSort);
		return jObject;
	}

}
