/*
 * Serializable record for one recommended doctor: id, name, hospital, department, title, photo,
 * consult price, specialties and introduction, all filled through setters.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;

public class RecommendDoctor implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized copies be read back as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String and starts as null, so each getter returns null until its setter has
	 * run.
	 */
	private String doctorId;
	private String doctorName;
	private String hospitalName;
	private String departmentName;
	private String doctorTitle;
	private String doctorPhoto;
	private String consultPrice;
	private String goodAt;
	private String introduction;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDoctorTitle() {
		return doctorTitle;
	}

	public void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}

	public String getDoctorPhoto() {
		return doctorPhoto;
	}

	public void setDoctorPhoto(String doctorPhoto) {
		this.doctorPhoto = doctorPhoto;
	}

	public String getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(String consultPrice) {
		this.consultPrice = consultPrice;
	}

	public void setGoodAt(String goodAt) {
		this.goodAt = goodAt;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

}
