/*
 * Mutable holder filled from one JSON object of a hospital's details array.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import org.json.JSONObject;

/**
 * One visit record of an offline medical record (one hospital's entry holds several).
 */
public class OfflineMedicalDetailEntity {
    public long ehrId;
    public String mpiId;
    public long hospId;
    public String visitTime;
    public String deptName;
    public String doctorName;
    /** Picked in the send list. */
    public boolean checked;

    /**
     * json must be non-null; a missing id reads as 0. checked is not set here, so every parsed
     * record starts unpicked.
     */
    public OfflineMedicalDetailEntity(JSONObject json) {
        ehrId = json.optLong("ehrId");
        mpiId = json.optString("mpiId");
        hospId = json.optLong("hospId");
        visitTime = json.optString("visitTime");
        deptName = json.optString("deptName");
        doctorName = json.optString("doctorName");
    }
}
