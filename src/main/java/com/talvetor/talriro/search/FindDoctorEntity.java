/*
 * Serializable holder for a single doctor id, which is null until its setter is called.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class FindDoctorEntity implements Serializable {

    private String doctorId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

}
