/*
 * DiseaseSituationEntity is a serializable record of one visit's disease status. It holds patient,
 * doctor and hospital names, a visit count, the clinic date, weekday and name, an illness state
 * code, the disease id and name, a main-complaint picture and value, and a symptom text. Each
 * setter assigns its field without any check.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

//病情状态信息类
public class DiseaseSituationEntity implements Serializable{
	private static final long serialVersionUID = 4108463159693044737L;
	private String id;
	private String patientName;
	private String doctorName;
	private String hospitalName;
	/**
	 * Any int is accepted; no range is enforced.
	 */
	private int visitCount;
	private String clinicDate;
	private String clinicWeek;
	private String clinicName;
	/**
	 * A numeric code with no range check.
	 */
	private int illnessState;
	private String diseaseId;
	private String diseaseName;
	private String mainSuitPic;
	private String mainSuitValue;
	private String symptom;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
	public void setIllnessState(int illnessState) {
		this.illnessState = illnessState;
	}
	public void setMainSuitPic(String mainSuitPic) {
		this.mainSuitPic = mainSuitPic;
	}
	public void setMainSuitValue(String mainSuitValue) {
		this.mainSuitValue = mainSuitValue;
	}
	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	/**
	 * Only id and hospitalName have a getter; the other fields are write-only from outside the class.
	 */
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}
	public void setClinicDate(String clinicDate) {
		this.clinicDate = clinicDate;
	}
	public void setClinicWeek(String clinicWeek) {
		this.clinicWeek = clinicWeek;
	}
	public void setClinicName(String clinicName) {
		this.clinicName = clinicName;
	}
}
