/*
 * Serializable value of three strings, an id, a name and a hospital name, each with a plain getter
 * and setter. A field never set is null.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;

/**
 * A doctor recommended for a quick order. Serializable so it can be carried in a Bundle.
 */
public class QuickOrderDetailEntity$RecommendDoctor implements Serializable {

    private String doctorId;
    private String doctorName;
    private String hospitalName;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
