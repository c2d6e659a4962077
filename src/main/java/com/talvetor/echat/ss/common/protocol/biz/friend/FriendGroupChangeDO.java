/*
 * Moves one friend, identified by the other party's ruid, from one friend group to another. It is
 * bound to FRIENDS_GROUP_CHANGE. toJSON writes the ruid and both group ids. All three are
 * primitive longs, so any that are left unset go out as 0 rather than being omitted.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友分组变更
 */
public class FriendGroupChangeDO extends AbstractBizDO {

	// 分组好友的另外一方ruid
	private long ruid;
	// 原分组id
	private long originalFriendsGroupId;
	// 目标分组id
	private long targetFriendsGroupId;

	public long getRuid() {
		return ruid;
	}

	public void setRuid(long ruid) {
		this.ruid = ruid;
	}

	public long getOriginalFriendsGroupId() {
		return originalFriendsGroupId;
	}

	public void setOriginalFriendsGroupId(long originalFriendsGroupId) {
		this.originalFriendsGroupId = originalFriendsGroupId;
	}

	public long getTargetFriendsGroupId() {
		return targetFriendsGroupId;
	}

	public void setTargetFriendsGroupId(long targetFriendsGroupId) {
		this.targetFriendsGroupId = targetFriendsGroupId;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_GROUP_CHANGE;
	}

	@Override
	public JSONObject toJSON() throws JSONException {

		JSONObject jobject = new JSONObject();

		jobject.put("ruid", this.ruid);
		// For example, moving friend 42 from group 3 to group 7 yields ruid 42,
		// originalFriendsGroupId 3 and targetFriendsGroupId 7.
		jobject.put("originalFriendsGroupId", this.originalFriendsGroupId);
		jobject.put("targetFriendsGroupId", this.targetFriendsGroupId);

		return jobject;
	}

}
