/*
 * Holds profile data from a qq or weixin log-in and turns it into a partner log-in URL.
 * buildLoginUrl picks the base address by login type and adds three parameters: an encrypted,
 * URL-encoded block (secret), the same timestamp in plain form (time), and a URL-encoded
 * page-statistics event (memo). Set the image URL and nickname before building, because the
 * encrypted block reads them and they otherwise stay empty strings.
 */
package com.talvetor.talriro.account.thirdparty;

import android.app.Activity;

import com.talvetor.talriro.base.config.AppConfig;
import com.talvetor.talriro.common.utils.UrlSecurityUtils;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OtherLoginEntity {

	private String mobile="";// 手机号码
	private String extUserId="";// 第三方用户id
	private String imgUrl="";// 用户头像url
	private String nickName="";// 用户昵称
	/**
	 * Chooses the partner endpoint in getBaseUrl, which recognizes only "qq" and "weixin".
	 */
	private String loginType;
	private String sex;
	private String sessionId;

	private String extra = "";// 扩展字段

	public OtherLoginEntity(String extUserId, String loginType) {

		this.extUserId = extUserId;
		this.loginType = loginType;

	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOpenId() {
		return extUserId;
	}

	public void setOpenId(String openId) {
		this.extUserId = openId;
	}

	public String getNike() {
		return nickName;
	}

	public void setNike(String nike) {
		this.nickName = nike;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String buildLoginUrl(Activity activity) {
		String url = "/";
		// One timestamp feeds both the encrypted block and the plain time parameter, so the two
		// always match.
		long login_time = System.currentTimeMillis();
		// Any exception while building leaves url as "/". This includes a null loginType failing
		// on equals inside getBaseUrl.
		try {
			StringBuilder sb = new StringBuilder();

			sb.append(getBaseUrl(loginType)).append("?")
					.append("secret=" + buildEncodedParams(String.valueOf(login_time)))
					.append("&time=" + login_time)
					.append("&memo=" + buildEventParam(activity));
			url = sb.toString();
		} catch (Exception e) {
			// falls back to "/"
		}
		return url;
	}

	private String getBaseUrl(String loginType) {
		String authCenter = "";
		// An unrecognized type returns an empty base, so the URL then begins with "?".
		if (loginType.equals("qq")) {
			authCenter =  "https://qq.partner-login.example/partners/prevalidate";
		} else if (loginType.equals("weixin")) {
			authCenter =  "https://wx1.partner-login.example/partners/prevalidate";
		}
		return authCenter;
	}

	private String buildEncodedParams(String time) {
		
		StringBuffer sb = new StringBuffer();
		// The individual values are joined without escaping; only the encrypted result is
		// URL-encoded. mobile has no setter in this class, so it stays at its empty default.
		sb.append("mobile=").append(mobile).append("&ext_user_id=")
				.append(extUserId).append("&target=")
				.append("wypatientapp:ext_login").append("&img=")
				.append(imgUrl).append("&nick_name=").append(nickName)
				.append("&time=" + time);
		
		String secreted = UrlSecurityUtils.encrypt(sb.toString());
		try {
			secreted = URLEncoder.encode(secreted, "utf-8");
		} catch (UnsupportedEncodingException e) {
			secreted = "";
			e.printStackTrace();
		}
		return secreted;
	}

	private String buildEventParam(Activity activity) {
		PageEventEntity eventEntity = new PageEventEntity();
		eventEntity.setVisitTime(System.currentTimeMillis());
		eventEntity.setPageName("用户注册事件");
		eventEntity.setReferPage(AppConfig.appCode);
		String park = "platform:"
				+ EventManager.buildPageEvent(eventEntity, activity);
		try {
			park = URLEncoder.encode(park, "utf-8");
		} catch (UnsupportedEncodingException e) {
			park = "";
			e.printStackTrace();
		}
		return park;

	}
}
