/*
 * Sets the sort position of one friend group, bound to FRIENDS_GROUP_SORT_UPDATE. toJSON writes
 * friendsGroupId and friendsGroupSort.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新分组顺序
 */
public class FriendGroupSortUpdateDO extends AbstractBizDO {

	/**
	 * Id of the group to reorder. Its key, friendsGroupId, matches the key in FriendGroupUpdateDO.
	 */
	private long friendsGroupId;

	/**
	 * This is a primitive int, so an unset position goes out as 0. The add and update requests use
	 * a nullable Integer instead.
	 */
	private int friendsGroupSort;

	public long getFriendsGroupId() {
		return friendsGroupId;
	}

	public void setFriendsGroupId(long friendsGroupId) {
		this.friendsGroupId = friendsGroupId;
	}

	public int getFriendsGroupSort() {
		return friendsGroupSort;
	}

	public void setFriendsGroupSort(int friendsGroupSort) {
		this.friendsGroupSort = friendsGroupSort;
	}


	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_GROUP_SORT_UPDATE;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject jObject = new JSONObject();

		jObject.put("friendsGroupId", this.friendsGroupId);
		jObject.put("friendsGroupSort", this.friendsGroupSort);
		return jObject;
	}

}
