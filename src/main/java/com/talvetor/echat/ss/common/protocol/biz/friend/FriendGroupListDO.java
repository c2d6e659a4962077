/*
 * Request with no fields for the friend-group list, bound to FRIENDS_GROUP_LIST. toJSON returns an
 * empty object, so the message type alone carries the request.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONObject;

public class FriendGroupListDO extends AbstractBizDO {

	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIENDS_GROUP_LIST;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();

		return jsonObject;
	}

}
