/*
 * Paged member list query for GROUP_MEM_LIST that adds gid to the parent's paging keys.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractPageResultDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员列表查询
 */
public class GroupMemberDO extends AbstractPageResultDO {
	private long gid;

	public void setGid(long gid) {
		this.gid = gid;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.GROUP_MEM_LIST;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		// The parent's object comes first, e.g. {pageNo:1, pageSize:20, gid:7}.
		JSONObject json = super.toJSON();
		json.put("gid", gid);
		return json;
	}
}
