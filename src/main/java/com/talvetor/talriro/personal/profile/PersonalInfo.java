/*
 * Serializable holder for a user's profile details, filled and read through plain setters and
 * getters with no checks or derived values. Several fields (region, email, occupation,
 * registerType, age, hometown, height, bloodType, insuranceNo) have setters but no getters in this
 * class. Their values are carried out of the object by Java serialization, not by accessors.
 */
package com.talvetor.talriro.personal.profile;

import com.talvetor.talriro.common.enums.RegisterType;

import java.io.Serializable;

public class PersonalInfo implements Serializable {
	
	/**
	 * A fixed serialization version lets stored profiles deserialize after compatible field
	 * changes. Changing it makes older serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2160609843657624485L;
	private String nickname;
	private String name;
	private String sex;
	private String birthday;
	private String address;
	private String medicalRecordNo;
	/**
	 * This field is serialized with the rest. If RegisterType is not Serializable, writing a
	 * non-null value throws NotSerializableException.
	 */
	private RegisterType registerType;
	private String region;
	private String email;
	private String occupation;
	/**
	 * Like height, visitCount, authStatus, idCardCertified and completeStatus, this int is 0 when
	 * never set, so 0 cannot be told apart from a missing value.
	 */
	private int age;
	private String hometown;
	private int height;
	private String bloodType;
	private int visitCount;
	private String cardNumber;
	// real-name verification status, 0 = not verified
	private int authStatus;
	private String avatar;
	private String insuranceNo;
	/**
	 * Stored as an int, not a boolean, and this class gives its values no meaning of their own.
	 */
	private int idCardCertified;
	/**
	 * Set and read as given. No range is checked.
	 */
	private int completeStatus;

	public String getMedicalRecordNo() {
		return medicalRecordNo;
	}
	public void setMedicalRecordNo(String medicalRecordNo) {
		this.medicalRecordNo = medicalRecordNo;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setRegisterType(RegisterType registerType) {
		this.registerType = registerType;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setHometown(String hometown) {
		this.hometown = hometown;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}
	public int getVisitCount() {
		return visitCount;
	}
	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public int getAuthStatus() {
		return authStatus;
	}
	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}
	public int getIdCardCertified() {
		return idCardCertified;
	}
	public void setIdCardCertified(int idCardCertified) {
		this.idCardCertified = idCardCertified;
	}
	public int getCompleteStatus() {
		return completeStatus;
	}
	public void setCompleteStatus(int completeStatus) {
		this.completeStatus = completeStatus;
	}
}
