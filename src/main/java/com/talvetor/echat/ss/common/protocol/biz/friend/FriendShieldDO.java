/*
 * Shield request body carrying friendUserId and state for FRIEND_SHIELD.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友屏蔽
 */
public class FriendShieldDO extends AbstractBizDO {
	private long friendUserId;
	/**
	 * Sent exactly as given; the class puts no range on it.
	 */
	private int state;

	public void setFriendUserId(long friendUserId) {
		this.friendUserId = friendUserId;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIEND_SHIELD;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		// Both keys are always written, so a field that was never set goes out as 0.
		json.put("friendUserId", friendUserId);
		json.put("state", state);
		return json;
	}
}
