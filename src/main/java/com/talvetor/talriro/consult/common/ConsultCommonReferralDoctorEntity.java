/*
 * One doctor available for referral, filled from one element of the referral doctor list. Every
 * field except totalOrderCount is kept as a string, including the ids and score.
 */
package com.talvetor.talriro.consult.common;

import java.io.Serializable;

import org.json.JSONObject;

public class ConsultCommonReferralDoctorEntity implements Serializable {

    public String doctorId;
    /**
     * Kept as a string here, unlike doctorUserId in ConsultCommonOrderDetail, which is a long.
     */
    public String doctorUserId;
    public String doctorName;
    public String doctorTechnicalTitle;
    public String doctorAcademicTitle;
    public String doctorPhoto;
    public String feature;
    public String departmentId;
    public String departmentName;
    public String hospitalId;
    public String hospitalName;
    public int totalOrderCount;
    public String score;

    /**
     * Missing keys give "" for strings and 0 for totalOrderCount, so no field is null after a
     * call. It returns this so the list response can create and fill an entity in one expression.
     */
    public ConsultCommonReferralDoctorEntity fillFromJSON(JSONObject json) {
        doctorId = json.optString("doctorId");
        doctorUserId = json.optString("doctorUserId");
        doctorName = json.optString("doctorName");
        doctorTechnicalTitle = json.optString("doctorTechnicalTitle");
        doctorAcademicTitle = json.optString("doctorAcademicTitle");
        doctorPhoto = json.optString("doctorPhoto");
        feature = json.optString("feature");
        departmentId = json.optString("departmentId");
        departmentId = json.optString("departmentId");
        departmentName = json.optString("departmentName");
        hospitalId = json.optString("hospitalId");
        hospitalName = json.optString("hospitalName");
        totalOrderCount = json.optInt("totalOrderCount");
        score = json.optString("score");
        return this;
    }
}
