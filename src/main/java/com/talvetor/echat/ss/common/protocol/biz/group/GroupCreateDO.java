/*
 * Group creation body for GROUP_CREATE: a name plus an optional list of member ids.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群
 */
public class GroupCreateDO extends AbstractBizDO {
	private String gname;
	private List<Long> uidList;

	public void setGname(String gname) {
		this.gname = gname;
	}

	public void setUidList(List<Long> uidList) {
		// The caller's list is stored as is, so later changes to it show up in the next toJSON.
		this.uidList = uidList;
	}

	@Override
	public MsgType supportMsgType() {
		return MsgType.GROUP_CREATE;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("gname", gname);
		// With no list set the key is left out; an empty list still goes out as [].
		if (uidList != null) {
			json.put("uidList", new JSONArray(uidList));
		}
		return json;
	}
}
