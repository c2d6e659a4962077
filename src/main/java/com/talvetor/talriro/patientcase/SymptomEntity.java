/*
 * Holds a symptom's id and name, set only through setters; no getters exist.
 */
package com.talvetor.talriro.patientcase;

public class SymptomEntity {
	private String symptomId;
	private String name;

	public void setSymptomId(String symptomId) {
		this.symptomId = symptomId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
