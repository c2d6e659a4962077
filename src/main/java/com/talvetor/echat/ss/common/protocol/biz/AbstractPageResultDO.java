/*
 * Paging fields for list queries: toJSON builds a fresh object holding pageNo and pageSize, and
 * subclasses call it first and then add their own keys.
 */
package com.talvetor.echat.ss.common.protocol.biz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged request: pageNo and pageSize go into json, which subclasses extend.
 */
public abstract class AbstractPageResultDO extends AbstractBizDO {
	/**
	 * Replaced on every toJSON call, so it holds only the latest output.
	 */
	protected JSONObject json;
	private int pageNo;
	private int pageSize;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		json = new JSONObject();
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		return json;
	}
}
