/*
 * Envelope that pairs a Header with a typed business payload and its string form, plus two
 * timestamps that stay 0 until set. Serialization writes only the header and strData, so data, ts
 * and currTs never reach the JSON. Callers must fill strData before toJSON or toJSONString if the
 * payload is to appear in the output.
 */
package com.talvetor.echat.ss.common.protocol;

import com.talvetor.echat.base.Header;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;

import org.json.JSONException;
import org.json.JSONObject;

public class Message<T extends IBizDO> {
	protected Header header;
	protected T data;
	protected String strData;

	protected long ts = 0;

	protected long currTs = 0;

	public long getTs() {
		return this.ts;
	}

	public long getCurrTs() {
		return this.currTs;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public void setCurrTs(long ts) {
		this.currTs = ts;
	}

	public Class<?> getDataClass() {
		// Returns null instead of throwing while no payload is set.
		return data==null?null:data.getClass();
	}

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public T getData() {
		return data;
	}
	
	public String getStrData(){
		return strData;
	}

	public void setData(T data) {
		this.data = data;
	}
	
	public void setStrData(String strData){
		this.strData = strData;
	}
	
	public JSONObject toJSON() throws JSONException{
		JSONObject jObject = new JSONObject();
		jObject.put("header", this.header);
		// A null strData leaves the key out, because org.json removes a key that is put with a
		// null value.
		jObject.put("strData", this.strData);
		return jObject;
	}
	public String toJSONString(){
		JSONObject jObject = null;
		try {
			jObject = this.toJSON();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject.toString();
	}
}
