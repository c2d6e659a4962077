/*
 * Serializable data for one recipe row. PrescriptionListAdapter shows expertName and feeDate, and
 * the whole object is passed as the "recipe" Intent extra when its row is tapped.
 */
package com.talvetor.talriro.hospital.prescription;

import java.io.Serializable;

/**
 * One recipe of a patient's prescription list: its id, the doctor and when it was paid.
 */
public class PrescriptionListEntity implements Serializable {

    /**
     * Not shown by the adapter; it travels inside the entity in the Intent extra.
     */
    private String recipeId;
    private String expertName;
    /**
     * Kept as text and shown as given, with no date parsing here.
     */
    private String feeDate;

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getFeeDate() {
        return feeDate;
    }

    public void setFeeDate(String feeDate) {
        this.feeDate = feeDate;
    }
}
