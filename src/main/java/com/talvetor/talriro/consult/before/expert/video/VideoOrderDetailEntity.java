/*
 * Serializable bean that the order-detail task's result is cast to. It holds order, expert,
 * patient, disease and refund details exactly as the server stub supplies them, with plain getters
 * and setters that store values unchecked. Unset ints read as 0 and unset strings as null, so here
 * a 0 or null cannot be told apart from a real zero or a missing value.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

public class VideoOrderDetailEntity implements Serializable {

    /**
     * orderId is a long, the same type the detail and close tasks send as the order id.
     */
    private long orderId;
    /**
     * status and consultState are two separate ints; neither setter touches the other, so code
     * that reads one will not see changes made to the other.
     */
    private int status;
    /**
     * Pairs such as expertName and doctorName, deptName and department, expertPhoto and
     * headImageUrl, and orderDate and consultDate are stored independently; the bean never copies
     * one into the other.
     */
    private String expertName;
    private String hospitalName;
    private String deptName;
    private String expertPhoto;
    private String patientName;
    /**
     * patientSex and patientAge are raw ints with no range check.
     */
    private int patientSex;
    private int patientAge;
    private int chargeType;
    /**
     * price and maxDuration carry no unit here; they are stored exactly as set.
     */
    private int price;
    private int maxDuration;
    private String payStyle;
    private String diseaseName;
    private String diseaseDescription;
    private String orderDate;
    private String orderNo;
    private String backFeeDescription;
    /**
     * images is a single String, not a list; any splitting into separate images is left to whoever
     * reads it.
     */
    private String images;
    /**
     * backFeeType is an int code and backFeeDescription is its text; nothing here ties the two
     * together.
     */
    private int backFeeType;
    /**
     * expertId is a String while patientId is a long, so the two ids cannot be compared or swapped
     * without conversion.
     */
    private String expertId;
    private long patientId;
    private int consultState;
    private String department;
    private String doctorName;
    private String consultDate;
    private String headImageUrl;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getExpertPhoto() {
        return expertPhoto;
    }

    public void setExpertPhoto(String expertPhoto) {
        this.expertPhoto = expertPhoto;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getPayStyle() {
        return payStyle;
    }

    public void setPayStyle(String payStyle) {
        this.payStyle = payStyle;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseDescription() {
        return diseaseDescription;
    }

    public void setDiseaseDescription(String diseaseDescription) {
        this.diseaseDescription = diseaseDescription;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBackFeeDescription() {
        return backFeeDescription;
    }

    public void setBackFeeDescription(String backFeeDescription) {
        this.backFeeDescription = backFeeDescription;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getBackFeeType() {
        return backFeeType;
    }

    public void setBackFeeType(int backFeeType) {
        this.backFeeType = backFeeType;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public int getConsultState() {
        return consultState;
    }

    public void setConsultState(int consultState) {
        this.consultState = consultState;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getConsultDate() {
        return consultDate;
    }

    public void setConsultDate(String consultDate) {
        this.consultDate = consultDate;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

}
