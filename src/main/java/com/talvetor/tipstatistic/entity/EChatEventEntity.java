/*
 * Builds a chat behaviour report from the shared device fields plus a page name, event name and
 * JSON extra, and sends it on the calling thread through HttpTool.sendTrack, which URL-encodes the
 * whole string.
 */
package com.talvetor.tipstatistic.entity;

import com.talvetor.tipstatistic.http.HttpTool;

import org.json.JSONObject;

/**
 * 聊天行为上报
 * 
 */
public class EChatEventEntity extends EventEntity {
	private String pageName = null;
	private String eventName = null;
	private JSONObject extra = null;

	@Override
	public void send() {
		// pdata ends with type 3, and data holds eight ^|^-separated fields: report time, four
		// empty ones, event name, an empty one, then extra. A null page or event name is written
		// as the text "null".
		String data = new StringBuffer().append("pdata=").append(getDeviceId())
				.append("~|~").append(getClient())
				.append("~|~").append(getOsVersion())
				.append("~|~").append(getAppVersion())
				.append("~|~").append(getPageName())
				.append("~|~").append(getUuid())
				.append("~|~").append(3)
				//type 3:行为上报
				.append("&").append("data=").append(getReportTime())
				.append("^|^")
				.append("^|^")
				.append("^|^")
				.append("^|^")
				.append("^|^").append(getEventName())
				.append("^|^")
				.append("^|^").append(getExtra())
				.toString();
		HttpTool.sendTrack(data);
	}

	public long getReportTime() {
		return System.currentTimeMillis();
	}
	
	public String getPageName() {
		return pageName;
	}

	public String getEventName() {
		return eventName;
	}

	public String getExtra() {
		return extra == null ? "" : extra.toString();
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setExtra(JSONObject extra) {
		this.extra = extra;
	}
}
