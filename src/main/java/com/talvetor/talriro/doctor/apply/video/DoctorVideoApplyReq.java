/*
 * Serializable request bean that gathers the values of one video-consult application: order,
 * patient, disease title and description, coupon, schedule, city, doctor and image ids. It only
 * stores them, with no checks.
 */
package com.talvetor.talriro.doctor.apply.video;

import java.io.Serializable;

public class DoctorVideoApplyReq implements Serializable {

    /**
     * orderId and scheduleId are primitive longs, so when unset they are 0, not null; the other
     * ids are Strings and stay null until set.
     */
    private long orderId;
    private String patientId;
    private String diseaseTitle;
    private String diseaseDescription;
    private String couponId;
    private long scheduleId;
    private String cityName;
    private String doctorId;
    /**
     * All image ids share one String, and this class sets no format for combining several.
     */
    private String imageIds;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDiseaseTitle() {
        return diseaseTitle;
    }

    public void setDiseaseTitle(String diseaseTitle) {
        this.diseaseTitle = diseaseTitle;
    }

    public String getDiseaseDescription() {
        return diseaseDescription;
    }

    public void setDiseaseDescription(String diseaseDescription) {
        this.diseaseDescription = diseaseDescription;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }


    public String getImageIds() {
        return imageIds;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }
}
