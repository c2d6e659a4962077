/*
 * PatientHealthCardsBerifEntity is a serializable summary of a patient card: id, name, age, sex,
 * card id and an existRecord flag. fillFromJson fills these fields from an org.json object and
 * returns the same instance, so construction and filling can be chained.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

import org.json.JSONObject;

public class PatientHealthCardsBerifEntity implements Serializable {
	private static final long serialVersionUID = -2821605540343027392L;
	private String patientId;
	private String patientName;
	private int age;
	/**
	 * Sex is stored as an int code, and nothing here checks its value.
	 */
	private int sex;
	private String cardId;
	/**
	 * 是否有就诊记录
	 */
	private int existRecord;

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * @return the existRecord
	 */
	public int getExistRecord() {
		return existRecord;
	}

	/**
	 * @param existRecord
	 *            the existRecord to set
	 */
	public void setExistRecord(int existRecord) {
		this.existRecord = existRecord;
	}

	/**
	 * This overwrites every field on this instance in place and returns this. Keys missing from
	 * json become "" for strings and 0 for ints through optString and optInt.
	 */
	public PatientHealthCardsBerifEntity fillFromJson(JSONObject json) {
		setPatientId(json.optString("patientId"));
		setPatientName(json.optString("patientName"));
		setSex(json.optInt("sex"));
		setAge(json.optInt("age"));
		setCardId(json.optString("cardId"));
		setExistRecord(json.optInt("existrecord"));
		return this;
	}
}
