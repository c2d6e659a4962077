/*
 * Serializable record of one past consult: the patient's name, age and sex as ints, and the reason
 * and date as strings, all set and read through plain accessors.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;

/**
 * One earlier consult an expert handled, as listed on the expert's page.
 */
public class ExpertConsultHistory implements Serializable {
    private String patientName;
    private int age;
    /**
     * Sex is an int code; how it maps to a gender is left to whoever reads it.
     */
    private int sex;
    private String consultReason;
    /**
     * Kept as text, so no parsing or time zone is applied here.
     */
    private String consultDate;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getConsultReason() {
        return consultReason;
    }

    public void setConsultReason(String consultReason) {
        this.consultReason = consultReason;
    }

    public String getConsultDate() {
        return consultDate;
    }

    public void setConsultDate(String consultDate) {
        this.consultDate = consultDate;
    }
}
