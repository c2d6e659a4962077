/*
 * Paged query for FRIEND_APPLY_LIST that sends nothing beyond the paging keys; after setting page
 * 1 and size 20, toJSON gives {pageNo:1, pageSize:20}.
 */
package com.talvetor.echat.ss.common.protocol.biz.friend;

import com.talvetor.echat.ss.common.protocol.biz.AbstractPageResultDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友申请请求列表
 */
public class FriendApplyListDO extends AbstractPageResultDO {
	@Override
	public MsgType supportMsgType() {
		return MsgType.FRIEND_APPLY_LIST;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		return json;
	}
}
