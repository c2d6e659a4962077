/*
 * Member removal body for GROUP_DEL_MEM: a group id plus an optional list of member ids.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除群成员
 */
public class GroupDelMemDO extends AbstractBizDO {
	private long gid;
	private List<Long> uidList;

	public void setGid(long gid) {
		this.gid = gid;
	}

	public void setUidList(List<Long> uidList) {
		// The caller's list is stored as is, so later changes to it show up in the next toJSON.
		this.uidList = uidList;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.GROUP_DEL_MEM;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("gid", gid);
		// With no list set the key is left out; an empty list still goes out as [].
		if (uidList != null) {
			json.put("uidList", new JSONArray(uidList));
		}
		return json;
	}
}
