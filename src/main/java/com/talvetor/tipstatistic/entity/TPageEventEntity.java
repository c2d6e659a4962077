/*
 * Extends the page visit with user, device, network, location and session fields and sends them to
 * a configurable URL instead of the fixed one that HttpTool.sendTrack uses. send flattens the
 * common fields and the visit fields into one key=value list joined by |. It URL-encodes that list
 * as the pdata value, adds the encoded extraData as data, and calls HttpTool.sendTrackTo on the
 * calling thread. TOperateEventEntity reuses these fields and overrides send.
 */
package com.talvetor.tipstatistic.entity;

import com.talvetor.tipstatistic.http.HttpTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TPageEventEntity extends PageEventEntity {
	/**
	 * Field initializers run before this body, so the given URL always replaces the default below,
	 * even when it is null.
	 */
	public TPageEventEntity(String url) {
		this.trackUrl = url;
	}

	private String userId;
	private String device;
	private String netType;
	private String appType;

	private String lon;// 经度
	private String lat;// 纬度
	private long stTime;
	/**
	 * Starts empty, so uid_cat is sent as an empty value, while the other unset String fields are
	 * written as "null".
	 */
	private String uidCat = "";
	private String channel;
	private String pvSid;
	private String randomId;
	private String pvSeq;
	private String extraData;

	/**
	 * Public and not final, so a caller may repoint it after construction; send reads it at call
	 * time.
	 */
	public String trackUrl = "http://trackapp.stats.example/blank.gif";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getAppType() {
		return appType;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public long getStTime() {
		return stTime;
	}

	public void setStTime(long stTime) {
		this.stTime = stTime;
	}

	public String getUidCat() {
		return uidCat;
	}

	public void setUidCat(String uidCat) {
		this.uidCat = uidCat;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPvSid() {
		return pvSid;
	}

	public void setPvSid(String pvSid) {
		this.pvSid = pvSid;
	}

	public String getPvSeq() {
		return pvSeq;
	}

	public void setPvSeq(String pvSeq) {
		this.pvSeq = pvSeq;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getRandomId() {
		return randomId;
	}

	@Override
	public void send() {
		// 通用参数部分
		StringBuffer sd = new StringBuffer();
		// The key order is part of the wire format. For example, uuid "u1" and user id "7" start
		// the string as uuid=u1|user_id=7|, which encoding turns into uuid%3Du1%7Cuser_id%3D7%7C.
		sd.append("uuid=").append(getUuid()).append("|")
				.append("user_id=").append(getUserId()).append("|")
				.append("client=").append(getClient()).append("|")
				.append("osv=").append(getOsVersion()).append("|")
				.append("device_id=").append(getDeviceId()).append("|")
				.append("app_ver=").append(getAppVersion()).append("|")
				.append("app_type=").append(getAppType()).append("|")
				.append("device=").append(getDevice()).append("|")
				.append("net_type=").append(getNetType()).append("|");

		// report_time is the caller-set visit time, and tk carries extra, the same value
		// PageEventEntity puts into pdata.
		sd.append("report_time=").append(getVisitTime()).append("|")
				.append("refer_url=").append(getReferPage()).append("|")
				.append("url=").append(getPageName()).append("|").append("lon=")
				.append(getLon()).append("|").append("lat=").append(getLat())
				.append("|").append("pv_sid=").append(getPvSid()).append("|")
				.append("pv_seq=").append(getPvSeq()).append("|")
				.append("st_time=").append(getStTime()).append("|")
				.append("uid_cat=").append(getUidCat()).append("|")
				.append("channel=").append(getChannel()).append("|")
				.append("random_id=").append(getRandomId()).append("|")
				.append("tk=").append(getExtra());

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
