/*
 * Holds one phone consultation order as the server describes it: doctor, patient, consultation
 * text, status codes, fee and scheduling fields. fromJsonObject fills every field through the
 * setters and returns the same instance. A caller can therefore create an empty object with the
 * no-argument constructor and parse into it in one expression. The class is Serializable, so a
 * whole instance can be written with Java serialization.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import java.io.Serializable;

import org.json.JSONObject;

public class PhoneConsultOrderEntity implements BaseEntityInterface, Serializable {

	/**
	 * Keep this fixed so that serialized instances stay readable while the field layout stays
	 * compatible. Change it only when old serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 4718114927569913057L;
	private String doctorId;
	private long doctorUserId;
	private String doctorName;
	private String doctorHeadPhoto;
	
	private String patientName;
	private long patientId;
	private int patientSex;
	private int patientAge;
		
	private String content;
	private String diseaseName;
	
	/**
	 * The status fields are plain integer codes copied from the server, and this class does not
	 * interpret them.
	 */
	private int orderStatus;
	
	private int payStatus;
	
	private int complainStatus;
	
	private int commentStatus;
	
	private long consultId;
	//电话问诊的订单id
	private String orderNo;
	
	//是否为初诊
	private int isFirstVisit;
	//订单费用
	private int fee;
	//科室名称
	private String areaName;
	//下单时间
	private String orderTime;
	
	private String startTime;
	private String startDate;
	//周几
	private int weekDay;


	/**
	 * These are read markers for the doctor side and the patient side, stored as the integers the
	 * server sends.
	 */
	private int doctorRead; 
	private int patientRead; 
	
	/**
	 * Every field keeps its Java default until fromJsonObject or a setter fills it.
	 */
	public PhoneConsultOrderEntity(){
		
	}
	
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorUserId(long doctorUserId) {
		this.doctorUserId = doctorUserId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorHeadPhoto() {
		return doctorHeadPhoto;
	}

	public void setDoctorHeadPhoto(String doctorHeadPhoto) {
		this.doctorHeadPhoto = doctorHeadPhoto;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public void setPatientSex(int patientSex) {
		this.patientSex = patientSex;
	}

	public void setPatientAge(int patientAge) {
		this.patientAge = patientAge;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public void setComplainStatus(int complainStatus) {
		this.complainStatus = complainStatus;
	}

	public int getComplainStatus() {
		return complainStatus;
	}

	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}

	public int getCommentStatus() {
		return commentStatus;
	}

	public void setConsultId(long consultId) {
		this.consultId = consultId;
	}

	public long getConsultId() {
		return consultId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setIsFirstVisit(int isFirstVisit) {
		this.isFirstVisit = isFirstVisit;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public String getStartDate(){
		return startDate;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	public void setDoctorRead(int doctorRead) {
		this.doctorRead = doctorRead;
	}

	public void setPatientRead(int patientRead) {
		this.patientRead = patientRead;
	}
	
	public int getPatientRead(){
		return patientRead;
	}

	@Override
	public BaseEntityInterface fromJsonObject(JSONObject json) {
		// The org.json opt getters do not throw on a missing key: a missing string becomes an
		// empty string and a missing number becomes 0. As a result, an absent field cannot be told
		// apart from an empty or zero one.
		setDoctorId(json.optString("doctorId"));		
		setDoctorUserId(json.optLong("doctorUserId"));
		setDoctorName(json.optString("doctorName"));
		setDoctorHeadPhoto(json.optString("doctorHeadPhoto"));
		setPatientName(json.optString("patientName"));
		setPatientId(json.optLong("patientId"));
		setPatientSex(json.optInt("patientSex"));
		setPatientAge(json.optInt("patientAge"));
		setContent(json.optString("content"));
		setDiseaseName(json.optString("diseaseName"));
	 	setOrderStatus(json.optInt("orderStatus"));	
	 	setPayStatus(json.optInt("payStatus"));
	 	setComplainStatus(json.optInt("complainStatus"));
	 	setCommentStatus(json.optInt("commentStatus"));
	 	// The long consultId and the string orderNo are both kept. The tasks in this package
	 	// address an order either by a long id or by its order number string.
	 	setConsultId(json.optLong("consultId"));
	 	setOrderNo(json.optString("orderNo"));
	 	setIsFirstVisit(json.optInt("isFirstVisit"));
	 	// fee is read with optInt, so a fractional JSON value is truncated toward zero; for
	 	// example, 12.9 becomes 12.
	 	setFee(json.optInt("fee"));
	 	setAreaName(json.optString("areaName"));
	 	setOrderTime(json.optString("orderTime"));
		setStartTime(json.optString("startTime"));
		setStartDate(json.optString("startDate"));
	 	// weekDay is stored as the raw integer from the JSON, without a range check.
	 	setWeekDay(json.optInt("weekDay"));
	 	setDoctorRead(json.optInt("doctorRead"));
	 	setPatientRead(json.optInt("patientRead"));	 	
	 	// Returning this lets the parsed entity be used directly wherever a BaseEntityInterface is
	 	// expected.
	 	return this;
	}

}
