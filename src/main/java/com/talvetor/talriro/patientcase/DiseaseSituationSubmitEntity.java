/*
 * DiseaseSituationSubmitEntity carries a disease-status submission: illness state, disease, main
 * complaint, first-visit flag, patient id and a list of SymptomEntity. The static fromJson builds
 * one from an org.json object and is the only place in this class that fills the symptom list from
 * data. Apart from a few main-complaint and disease-name getters, the fields can only be written.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiseaseSituationSubmitEntity implements Serializable{
	private static final long serialVersionUID = 1716659518009240500L;
	private int illnessState;
	/**
	 * Stays null unless setSymptomList is called or fromJson finds a "symptomList" array.
	 */
	private ArrayList<SymptomEntity> symptomList;
	private String diseaseId;
	private String diseaseName;
	private String mainSuitPic;
	private String mainSuitValue;
	/**
	 * Stored as an int flag and set through setFirstVisit.
	 */
	private int isFirstVisit;
	private int mainSuitType;
	private String symptom;
	private long patientId; // 就诊人id
	public void setSymptomList(ArrayList<SymptomEntity> symptomList) {
		this.symptomList = symptomList;
	}
	public void setIllnessState(int illnessState) {
		this.illnessState = illnessState;
	}
	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}
	public String getDiseaseName() {
		return diseaseName;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
	public String getMainSuitPic() {
		return mainSuitPic;
	}
	public void setMainSuitPic(String mainSuitPic) {
		this.mainSuitPic = mainSuitPic;
	}
	public String getMainSuitValue() {
		return mainSuitValue;
	}
	public void setMainSuitValue(String mainSuitValue) {
		this.mainSuitValue = mainSuitValue;
	}
	public void setFirstVisit(int isFirstVisit) {
		this.isFirstVisit = isFirstVisit;
	}
	public void setMainSuitType(int mainSuitType) {
		this.mainSuitType = mainSuitType;
	}
	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}
	/**
	 * This never returns null. A null json yields an entity with default values: null strings, 0
	 * ints and a null symptom list.
	 */
	public static DiseaseSituationSubmitEntity fromJson(JSONObject json){
		DiseaseSituationSubmitEntity entity=new DiseaseSituationSubmitEntity();
		if (json != null) {
			// org.json's optInt returns 0 and optString returns "" for missing keys, so absent
			// fields become 0 or "" rather than null.
			entity.setIllnessState(json.optInt("illnessState"));
			entity.setDiseaseId(json.optString("diseaseId"));
			entity.setDiseaseName(json.optString("diseaseName"));
			entity.setFirstVisit(json.optInt("isFirstVisit"));
			entity.setMainSuitValue(json.optString("mainSuitPic"));
			entity.setMainSuitType(json.optInt("mainSuitType"));
			entity.setSymptom(json.optString("mainSuitValue"));
			entity.setMainSuitPic(json.optString("symptom"));
			// The explicit fallback is 0, so a missing or unparsable "patientId" gives 0.
			entity.setPatientId(json.optLong("patientId", 0));
			// The list is built on each call but assigned only when the array exists. A missing
			// "symptomList" leaves the field null, while an empty array gives an empty list.
			ArrayList<SymptomEntity> symptomList=new ArrayList<SymptomEntity>();
			JSONArray optJSONArray = json.optJSONArray("symptomList");
			if (optJSONArray != null) {
				// Elements are copied in array order. For example,
				// [{"symptomId":"s1","name":"cough"}] yields one SymptomEntity with id "s1" and
				// name "cough".
				for (int i = 0; i < optJSONArray.length(); i++) {
					JSONObject symptomjson = optJSONArray.optJSONObject(i);
					SymptomEntity symptom=new SymptomEntity();
					symptom.setSymptomId(symptomjson.optString("symptomId"));
					symptom.setName(symptomjson.optString("name"));
					symptomList.add(symptom);
				}
				entity.setSymptomList(symptomList);
			}
		}
		return entity;
	}
}
