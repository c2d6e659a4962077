/*
 * Serializable doctor record with plain accessors. Every String field starts as an empty string,
 * so a freshly built or partly filled object returns no null from its getters. The int status and
 * count fields start at 0.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;

/**
 * 我关注的医生
 */
public class AttentionDoctor implements Serializable {

    /**
     * Setters store whatever they get, null included, so the non-null default holds only until a
     * setter is called with null.
     */
    private String doctorId = "";
    private String doctorName = "";
    private String academicTitle = "";
    private String doctorTitle = "";
    private String hospitalName = "";
    private String deptName = "";
    private String specialty = "";
    /**
     * Score is text, so any numeric use needs parsing by the caller, and the empty default does
     * not parse as a number.
     */
    private String score = "";
    private String photo = "";
    /**
     * The status codes are plain ints defaulting to 0; this class gives no value a meaning and
     * makes no range check.
     */
    private int orderStatus;
    private int consultStatus;
    /**
     * The patient counts accept any int, negatives included; nothing here bounds them.
     */
    private int orderPatientCount;
    private int consultPatientCount;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        // No null, trim or format check; the id is stored exactly as given, so two records are
        // only comparable by their ids if their callers agree on the text.
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getAcademicTitle() {
        return academicTitle;
    }

    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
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

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        // The photo is stored as given; nothing here checks that it is a loadable address.
        this.photo = photo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getConsultStatus() {
        return consultStatus;
    }

    public void setConsultStatus(int consultStatus) {
        this.consultStatus = consultStatus;
    }

    public int getOrderPatientCount() {
        return orderPatientCount;
    }

    public void setOrderPatientCount(int orderPatientCount) {
        this.orderPatientCount = orderPatientCount;
    }

    public int getConsultPatientCount() {
        return consultPatientCount;
    }

    public void setConsultPatientCount(int consultPatientCount) {
        this.consultPatientCount = consultPatientCount;
    }
}
