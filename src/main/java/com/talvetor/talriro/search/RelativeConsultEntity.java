/*
 * Serializable model for one related-consultation answer. parseJson fills every field from a JSON
 * object, using an empty string for missing text keys and 0 for a missing consultType. It then
 * returns the same instance, so creating and parsing can be chained.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 搜索相关问诊 答案<br/>
 * 
 * 
 */
public class RelativeConsultEntity implements Serializable {

    /**
     * A fixed serial id keeps serialized instances readable for as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -3421075330150783284L;

    private String consultId;

    private String content;

    private String doctorName;

    private String doctorImg;

    private String hospitalLevel;

    private String doctorAcademicTitle;

    private String replyContent;

    /**
     * Starts as an empty string instead of null, so an instance that was never parsed still
     * returns a non-null user id.
     */
    private String doctorUserId = "";

    /**
     * When this is 0, the adapter shows a fixed image and the fragment opens the before-consult
     * detail screen; any other value opens the expert detail screen.
     */
    private int consultType;

    private String orderKey;

    private String doctorId;

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorImg() {
        return doctorImg;
    }

    public void setDoctorImg(String doctorImg) {
        this.doctorImg = doctorImg;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getDoctorAcademicTitle() {
        return doctorAcademicTitle;
    }

    public void setDoctorAcademicTitle(String doctorAcademicTitle) {
        this.doctorAcademicTitle = doctorAcademicTitle;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    /**
     * Overwrites every field, so a reused instance keeps nothing from earlier data.
     */
    public RelativeConsultEntity parseJson(JSONObject obj) {
        setConsultId(obj.optString("consultId", ""));
        setOrderKey(obj.optString("orderKey", ""));
        // optInt falls back to 0 when the key is missing or not numeric, which routes the item to
        // the type-0 display and screen.
        setConsultType(obj.optInt("consultType", 0));
        setContent(obj.optString("content", ""));
        setDoctorAcademicTitle(obj.optString("doctorAcademicTitle", ""));
        setDoctorImg(obj.optString("doctorImg", ""));
        setDoctorName(obj.optString("doctorName", ""));
        setHospitalLevel(obj.optString("hospitalLevel", ""));
        setReplyContent(obj.optString("replyContent", ""));
        setDoctorId(obj.optString("doctorId", ""));
        setDoctorUserId(obj.optString("doctorUserId", ""));
        return this;
    }
}
