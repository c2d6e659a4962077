/*
 * Serializable holder for one patient's prescriptions: the patient id and name plus a raw list of
 * that patient's recipes.
 */
package com.talvetor.talriro.hospital.prescription;

import java.io.Serializable;
import java.util.List;

public class PrescriptionEntity implements Serializable {

    private String patientId;
    private String patientName;
    /**
     * A raw List, so callers cast its elements themselves; the recipe click listener casts each
     * element to PrescriptionListEntity, so any other element type fails there with a
     * ClassCastException.
     */
    private List recipeList;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public List getRecipeList() {
        return recipeList;
    }

    public void setRecipeList(List recipeList) {
        this.recipeList = recipeList;
    }

}
