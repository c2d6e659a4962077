/*
 * Serializable holder of the logged-in user's account, token, mobile, ids, city and personal info.
 * The application class writes it whole to a private file and reads it back at start. Getters
 * supply defaults: a nationwide city when none is set, status 0 without personal info, and an
 * empty note in place of null.
 */
package com.talvetor.talriro.application;

import com.talvetor.talriro.account.thirdparty.OtherLoginEntity;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.Serializable;

/**
 * 用户数据类：用户帐户，token，个人基本信息
 * 
 */
public class UserData implements Serializable {

	/**
	 * A fixed version id keeps previously written files readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 4725590127081323886L;

	private int status = 0;

	private String note = "";

	// 用户信息实体
	private PersonalInfo personalInfo;

	private String token;
	private String account;
	private CityEntity city;
	private String mobile;
	private String userId;
	private String loginType;
	private String spareTag;
	// third-party login: the partner account data, not stored with the rest
	private transient OtherLoginEntity otherLoginEntity;
	private boolean isOtherAccount;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Clears the token only when it is the one given.
	 */
	public void removeToken(String token) {
		// A null argument never clears the token, and equals compares the text, so only a matching
		// token removes it.
		if (this.token != null && this.token.equals(token)) {
			this.token = null;
		}
	}

	/**
	 * The session key the web pages take is the login token.
	 */
	public String getSessionKey() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setSpareTag(String spareTag) {
		this.spareTag = spareTag;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public synchronized CityEntity getCity() {
		// The default city has area id "0" and stays only in memory until the object is saved
		// again.
		if (city == null) {
			city = new CityEntity();
			city.setAreaId("0");
			city.setAreaName("全国");
		}
		return city;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * 获取用户的个人信息状态码，没有个人信息时为0。
	 */
	public int getPersonalStatus() {
		return personalInfo != null ? personalInfo.getVisitCount() : 0;
	}

	public void setOtherLoginEntity(OtherLoginEntity otherLoginEntity) {
		this.otherLoginEntity = otherLoginEntity;
	}

	public void setIsOtherAccount(boolean isOtherAccount) {
		this.isOtherAccount = isOtherAccount;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo info) {
		this.personalInfo = info;
	}

	public String getNote() {
		return note != null ? note : "";
	}

	public void setNote(String note) {
		this.note = note;
	}
}
