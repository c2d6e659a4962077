/*
 * Describes one page visit, with a caller-supplied visit time, referring page, page name and extra
 * string. DatabaseProvider stores these and rebuilds them. send and buildRequest both turn one
 * into the same ^|^-joined payload, but only send transmits it, through HttpTool.sendTrack.
 */
package com.talvetor.tipstatistic.entity;

import com.talvetor.tipstatistic.http.HttpTool;

/**
 * 访问事件
 */
public class PageEventEntity extends EventEntity {
	private long visitTime;
	private String referPage;
	private String pageName;
	private String extra;

	/**
	 * extra starts empty because send writes it into pdata and SqlFactory stores it in the token
	 * column.
	 */
	public PageEventEntity() {
		this.extra = "";
	}

	public long getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(long visitTime) {
		this.visitTime = visitTime;
	}

	public String getReferPage() {
		return referPage;
	}

	public void setReferPage(String referPage) {
		this.referPage = referPage;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public void send() {
		// The fifth pdata slot carries extra, not the page name. data is the visit time, referring
		// page and page name, and an unset referring page appears as "null".
		String data = new StringBuffer().append("pdata=").append(getDeviceId())
				.append("~|~").append(getClient())
				.append("~|~").append(getOsVersion())
				.append("~|~").append(getAppVersion())
				.append("~|~").append(getExtra())
				.append("~|~").append(getUuid())
				.append("~|~").append("1")
				// type:1 访问事件
				.append("&").append("data=").append(getVisitTime())
				.append("^|^").append(getReferPage())
				.append("^|^").append(getPageName()).toString();
		HttpTool.sendTrack(data);
	}

	public String buildRequest() {
		String data = new StringBuffer().append("pdata=").append(getDeviceId())
				.append("~|~").append(getClient())
				.append("~|~").append(getOsVersion())
				.append("~|~").append(getAppVersion())
				.append("~|~").append(getExtra())
				.append("~|~").append(getUuid())
				.append("~|~").append("1")
				// type:1 访问事件
				.append("&").append("data=").append(getVisitTime())
				.append("^|^").append(getReferPage())
				.append("^|^").append(getPageName()).toString();
		return data;
	}
}
