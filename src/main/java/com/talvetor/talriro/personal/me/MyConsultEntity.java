/*
 * Holds one consultation row as parsed from a JSON object and as read and updated by the consult
 * list. parseFromJson builds instances by reading every field with org.json opt methods, so a
 * missing key gives 0, 0L or an empty string rather than an exception. consultObject alone has an
 * explicit fallback of 1. Several fields have setters but no getters, so they are stored on parse
 * but cannot be read through this class. The list fragment changes patientRead after a row is
 * opened.
 */
package com.talvetor.talriro.personal.me;

import org.json.JSONObject;

public class MyConsultEntity {
    private String doctorId;
    private String hospDeptName;
    /**
     * Long fields are boxed, but values from parseFromJson are never null because optLong returns
     * a primitive that is autoboxed, 0 when the key is missing.
     */
    private Long doctorUserId;
    private String doctorHeadPhoto;
    private String doctorName;
    private String content;
    private String patientName;
    private Long patientId;
    private int patientSex;
    private int patientAge;
    private String patientAreaName;
    private String diseaseName;

    /**
     * The list fragment reads a countdown for a phone consult only when this is 0.
     */
    private int orderStatus;
    private int payStatus;

    private int commentStatus;
    private Long consultId;
    private String orderTime;

    private int doctorRead;
    /**
     * Set to 1 by the list fragment when the row is opened.
     */
    private int patientRead;
    private int isImages;
    private int isFollow;
    /**
     * The list fragment opens rows of type 0, 1, 3 and 4 and ignores any other value.
     */
    private int consultType;
    private String prescriptionId;
    private int acceptStatus;
    private String startTime;

    public String getHospDeptName() {
        return hospDeptName;
    }

    public void setHospDeptName(String hospDeptName) {
        this.hospDeptName = hospDeptName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Only read for consultType 0: values 0 and 3 pick their own screens, any other value the
     * expert screen.
     */
    private int consultObject;

    public int getConsultObject() {
        return consultObject;
    }

    public void setConsultObject(int consultObject) {
        this.consultObject = consultObject;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorUserId(Long doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getDoctorHeadPhoto() {
        return doctorHeadPhoto;
    }

    public void setDoctorHeadPhoto(String doctorHeadPhoto) {
        this.doctorHeadPhoto = doctorHeadPhoto;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;

    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientAreaName(String patientAreaName) {
        this.patientAreaName = patientAreaName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public Long getConsultId() {
        return consultId;
    }

    public void setConsultId(Long consultId) {
        this.consultId = consultId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setDoctorRead(int doctorRead) {
        this.doctorRead = doctorRead;
    }

    public int getPatientRead() {
        return patientRead;
    }

    public void setPatientRead(int patientRead) {
        this.patientRead = patientRead;
    }

    public void setIsImages(int isImages) {
        this.isImages = isImages;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public String getPrescriptionId(){
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId){
        this.prescriptionId =prescriptionId;
    }
    public int getAcceptStatus(){
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus){
        this.acceptStatus =acceptStatus;
    }

    /**
     * The list fragment requests order details only when this is non-empty.
     */
    private String  orderKey;

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Neither validates nor throws: an empty JSON object gives a row with zero ids, zero flags and
     * empty strings.
     */
    public static MyConsultEntity parseFromJson(JSONObject json) {
        MyConsultEntity consultEntity = new MyConsultEntity();
        consultEntity.setConsultId(json.optLong("consultId"));
        consultEntity.setContent(json.optString("content"));
        consultEntity.setCommentStatus(json.optInt("commentStatus"));
        consultEntity.setConsultType(json.optInt("consultType"));
        consultEntity.setDoctorId(json.optString("doctorId"));
        consultEntity.setDoctorUserId(json.optLong("doctorUserId"));
        consultEntity.setDoctorName(json.optString("doctorName"));
        consultEntity.setDoctorHeadPhoto(json.optString("doctorHeadPhoto"));
        consultEntity.setDiseaseName(json.optString("diseaseName"));
        consultEntity.setDoctorRead(json.optInt("doctorRead"));
        consultEntity.setHospDeptName(json.optString("hospDeptName"));
        consultEntity.setPayStatus(json.optInt("payStatus"));
        consultEntity.setPatientSex(json.optInt("patientSex"));
        consultEntity.setPatientRead(json.optInt("patientRead"));
        consultEntity.setPatientName(json.optString("patientName"));
        consultEntity.setPatientId(json.optLong("patientId"));
        consultEntity.setPatientAge(json.optInt("patientAge"));
        consultEntity.setPatientAreaName(json.optString("PatientAreaName"));
        consultEntity.setIsFollow(json.optInt("isFollow"));
        consultEntity.setIsImages(json.optInt("isImages"));
        consultEntity.setOrderTime(json.optString("orderTime"));
        consultEntity.setOrderStatus(json.optInt("orderStatus"));

        // Falls back to 1 when the key is missing, which sends a type 0 row to the expert screen
        // in the list fragment.
        consultEntity.setConsultObject(json.optInt("consultObject", 1));
        consultEntity.setStartTime(json.optString("startTime"));
        // The explicit empty default is the same value optString without a fallback would return.
        consultEntity.setPrescriptionId(json.optString("prescriptionId",""));
        consultEntity.setAcceptStatus(json.optInt("acceptStatus"));
        // A missing key gives an empty string, which the list fragment treats as having no order
        // key.
        consultEntity.setOrderKey(json.optString("orderKey"));
        consultEntity.setOrderNo(json.optString("orderNo"));

        return consultEntity;
    }
}
