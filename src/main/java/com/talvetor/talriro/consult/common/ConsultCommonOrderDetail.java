/*
 * Holds the decoded details of one consultation order, filled by fillFromJSON from the reply's
 * "item" object. Top-level fields come from keys of the same name, while patient and doctor data
 * come from nested "patient" and "doctor" objects. It implements Serializable, and every field is
 * a String or a primitive.
 */
package com.talvetor.talriro.consult.common;

import java.io.Serializable;

import org.json.JSONObject;

public class ConsultCommonOrderDetail implements Serializable {
    public String orderKey;
    public String orderNo;
    public long consultId;
    public int consultType;
    public int consultObject;
    public int orderStatus;
    public int acceptStatus;
    public int commentStatus;
    public int commentedStatus;
    public int isPay;
    public String orderTime;
    public String content;
    public String images;
    public int closeType;
    //病种
    public String diseaseName;
    public String deptId;
    public String deptName;
    public int clickStatus;
    public String prescriptionId;
    public int isAlert;
    public int alertType;

    /**
     * countDown and totalCountDown are read as plain ints, and no unit is applied here.
     */
    public int countDown;
    public int totalCountDown;
    public int finishType;

    public long patientId;
    public long patientUserId;
    public String patientUserHeadImage;
    public String patientName;
    public int patientAge;
    public int patientSex;
    public String patientAreaName;

    public String doctorName;
    /**
     * doctorId is kept as a string while doctorUserId is a long, matching how fillFromJSON reads
     * them.
     */
    public String doctorId;
    public long doctorUserId;
    public String doctorPhoto;

    /**
     * Overwrites every top-level field on each call, using "" or 0 for missing keys, and returns
     * this so the call can be chained. Patient and doctor fields change only when their nested
     * object is present, so refilling an instance from JSON that lacks them keeps the earlier
     * values.
     */
    public ConsultCommonOrderDetail fillFromJSON(JSONObject json){
        orderKey = json.optString("orderKey");
        orderNo = json.optString("orderNo");
        consultId = json.optLong("consultId");
        consultType = json.optInt("consultType");
        consultObject = json.optInt("consultObject");
        orderStatus = json.optInt("orderStatus");
        acceptStatus = json.optInt("acceptStatus");
        commentStatus = json.optInt("commentStatus");
        commentedStatus = json.optInt("commentedStatus");
        isPay = json.optInt("isPay");
        orderTime = json.optString("orderTime");
        content = json.optString("content");
        images = json.optString("images");
        closeType = json.optInt("closeType");
        diseaseName = json.optString("diseaseName");
        deptId = json.optString("deptId");
        deptName = json.optString("deptName");
        clickStatus = json.optInt("clickStatus");
        prescriptionId = json.optString("prescriptionId");
        isAlert = json.optInt("isAlert");
        alertType = json.optInt("alertType");
        countDown = json.optInt("countDown");
        totalCountDown = json.optInt("totalCountDown");
        finishType = json.optInt("finishType");
        // The same local variable is reused for the doctor object below.
        JSONObject object = json.optJSONObject("patient");
        if(object != null){
            patientId = object.optLong("patientId");
            patientUserId = object.optLong("patientUserId");
            patientUserHeadImage = object.optString("patientUserHeadImage");
            patientName = object.optString("patientName");
            patientAge = object.optInt("patientAge");
            patientSex = object.optInt("patientSex");
            patientAreaName = object.optString("patientAreaName");
        }
        object = json.optJSONObject("doctor");
        if(object!= null){
            doctorName = object.optString("doctorName");
            doctorId = object.optString("doctorId");
            doctorUserId = object.optLong("doctorUserId");
            doctorPhoto = object.optString("doctorPhoto");
        }
        return this;
    }
}
