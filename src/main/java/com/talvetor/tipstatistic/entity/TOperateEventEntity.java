/*
 * Variant of TPageEventEntity for click reports: it reuses every field and the target URL of its
 * parent and adds a click event name. send builds the same pipe-joined key=value list as the
 * parent, with click_event in place of refer_url. It sends the list to trackUrl through
 * HttpTool.sendTrackTo on the calling thread.
 */
package com.talvetor.tipstatistic.entity;

import com.talvetor.tipstatistic.http.HttpTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TOperateEventEntity extends TPageEventEntity {

	/**
	 * The URL becomes trackUrl, replacing the parent's default.
	 */
	public TOperateEventEntity(String url) {
		super(url);
	}

	private String clickEvent;

	public String getClickEvent() {
		return clickEvent;
	}

	public void setClickEvent(String clickEvent) {
		this.clickEvent = clickEvent;
	}

	@Override
	public void send() {

		// 通用参数部分
		StringBuffer sd = new StringBuffer();
		sd.append("uuid=").append(getUuid()).append("|")
				.append("user_id=").append(getUserId()).append("|")
				.append("client=").append(getClient()).append("|")
				.append("osv=").append(getOsVersion()).append("|")
				.append("device_id=").append(getDeviceId()).append("|")
				.append("app_ver=").append(getAppVersion()).append("|")
				.append("app_type=").append(getAppType()).append("|")
				.append("device=").append(getDevice()).append("|")
				.append("net_type=").append(getNetType()).append("|");

		sd.append("report_time=").append(getVisitTime()).append("|")
				.append("click_event=").append(getClickEvent()).append("|")
				.append("url=").append(getPageName()).append("|").append("lon=")
				.append(getLon()).append("|").append("lat=").append(getLat())
				.append("|").append("pv_sid=").append(getPvSid()).append("|")
				.append("pv_seq=").append(getPvSeq()).append("|")
				.append("st_time=").append(getStTime()).append("|")
				.append("uid_cat=").append(getUidCat()).append("|")
				.append("channel=").append(getChannel()).append("|")
				.append("random_id=").append(getRandomId()).append("|")
				.append("tk=").append(getExtra());

		// Both parts are encoded here because sendTrackTo adds no encoding. extraData is encoded
		// only when non-empty, and a null one is written as the text "null". Failures are printed
		// and swallowed, so the caller cannot tell whether the report went out.
		String data = "";
		try {
			data = URLEncoder.encode(sd.toString(), "utf-8");

			String extraData = getExtraData();

			extraData = (null == extraData || extraData.length() <= 0) ? extraData
					: URLEncoder.encode(getExtraData(), "utf-8");
			data = "pdata=" + data + "&" + "data=" + extraData;
			HttpTool.sendTrackTo(data, this.trackUrl);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
