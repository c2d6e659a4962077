/*
 * Patientmedical holds one visit record: patient, clinic date, weekday and half-day code,
 * hospital, department, doctor, clinic name and disease. fromJson builds it from the
 * "clinicDetail" object nested inside the given JSON, not from its top level. Only diseaseId and
 * diseaseName can be read back; the other fields are set-only.
 */
package com.talvetor.talriro.patientcase;

import org.json.JSONObject;

/**
 * 就诊记录信息
 * 
 */
public class Patientmedical {
	private long patientId;
	private String patientName;
	private String clinicDate;
	private String clinicWeek;
	/**
	 * An int code read with optInt, so it is 0 when the key is absent.
	 */
	private int clinicApm;
	private String hospitalName;
	private String hospDeptName;
	private String doctorId;
	private String doctorName;
	private String clinicName;
	private String diseaseId;
	private String diseaseName;

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public void setClinicDate(String clinicDate) {
		this.clinicDate = clinicDate;
	}

	public void setClinicWeek(String clinicWeek) {
		this.clinicWeek = clinicWeek;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setClinicApm(int clinicApm) {
		this.clinicApm = clinicApm;
	}

	public void setHospDeptName(String hospDeptName) {
		this.hospDeptName = hospDeptName;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setClinicName(String clinicName) {
		this.clinicName = clinicName;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	/**
	 * The record is read only from json's nested "clinicDetail" object. If that key is missing or
	 * not an object, the entity comes back with null strings and 0 numbers.
	 */
	public static Patientmedical fromJson(JSONObject json) {
		Patientmedical medical = new Patientmedical();
		JSONObject medicaljson = json.optJSONObject("clinicDetail");
		if (medicaljson != null) {
			// optLong gives 0 when "patientId" is missing. Other missing strings become "" through
			// optString, and a missing clinicApm becomes 0 through optInt.
			medical.setPatientId(medicaljson.optLong("patientId"));
			medical.setPatientName(medicaljson.optString("patientName"));
			medical.setClinicDate(medicaljson.optString("clinicDate"));
			medical.setClinicWeek(medicaljson.optString("clinicWeek"));
			medical.setClinicApm(medicaljson.optInt("clinicApm"));
			medical.setHospitalName(medicaljson.optString("hospitalName"));
			medical.setHospDeptName(medicaljson.optString("hospDeptName"));
			medical.setDoctorId(medicaljson.optString("doctorId"));
			medical.setDoctorName(medicaljson.optString("doctorName"));
			medical.setClinicName(medicaljson.optString("clinicName"));
			medical.setDiseaseId(medicaljson.optString("diseaseId"));
			medical.setDiseaseName(medicaljson.optString("diseaseName"));
		}
		return medical;

	}
}
