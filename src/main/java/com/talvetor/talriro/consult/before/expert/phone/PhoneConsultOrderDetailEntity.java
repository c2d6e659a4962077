/*
 * Serializable holder of a phone consult order's details, filled and read through plain getters
 * and setters with no checks, so each field stays null or zero until set. Some data appears in
 * both int and String form, so readers must pick the getter for the form they need.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form is tied to this exact member list;
 * adding, removing or renaming a field makes older serialized copies unreadable.
 */
public class PhoneConsultOrderDetailEntity implements Serializable {

    /**
     * doctorPhoto and headImageUrl are two separate image strings; neither falls back to the
     * other.
     */
    private String doctorPhoto;
    private String doctorName;
    /**
     * weekday is an int, while weekDay below is a String; they are separate fields whose getters,
     * getWeekday and getWeekDay, differ by one capital letter.
     */
    private int weekday;
    /**
     * consultDate and timeRange are kept apart from consultTime; nothing here derives one from the
     * others.
     */
    private String consultDate;
    private String timeRange;
    private String consultPhone;
    /**
     * payStatus is a bare int code with no enum here; its values come from the data that fills it.
     */
    private int payStatus;
    private String payType;
    /**
     * fee is an int and price is a String; the two are stored apart and never converted into each
     * other here.
     */
    private int fee;
    private String patientName;
    /**
     * patientSex is a String here, unlike the int patientSex of ConsultParams.
     */
    private String patientSex;
    private int patientAge;
    private String diseaseName;
    private String diseaseDesc;
    /**
     * status, serviceStatus and evaluateStatus are three independent int codes; setting one leaves
     * the others unchanged.
     */
    private int status;
    /**
     * images is one String, so any list of pictures has to be split by the reader.
     */
    private String images;
    private String orderNo;
    private String orderTime;
    /**
     * hiteText is stored exactly as given, with no formatting.
     */
    private String hiteText;
    private int serviceStatus;
    private int evaluateStatus;
    private String weekDay;
    private String consultTime;
    private String price;
    /**
     * consultName sits beside doctorName, and each keeps its own value.
     */
    private String consultName;
    /**
     * consultId is a String, like the consult ids passed between the expert screens.
     */
    private String consultId;
    private String headImageUrl;

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public String getConsultDate() {
        return consultDate;
    }

    public void setConsultDate(String consultDate) {
        this.consultDate = consultDate;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public String getConsultPhone() {
        return consultPhone;
    }

    public void setConsultPhone(String consultPhone) {
        this.consultPhone = consultPhone;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Returns fee as a plain int with no unit applied; any formatting for display is left to the
     * caller.
     */
    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getHiteText() {
        return hiteText;
    }

    public void setHiteText(String hiteText) {
        this.hiteText = hiteText;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    /**
     * Reads the String weekDay, not the int weekday that getWeekday returns.
     */
    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getConsultTime() {
        return consultTime;
    }

    public void setConsultTime(String consultTime) {
        this.consultTime = consultTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getConsultName() {
        return consultName;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

}
