/*
 * Serializable row of the follow-up list: a doctor's two ids, name, hospital, department and photo
 * URL, with plain accessors.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;

public class MyFollowUpListEntity implements Serializable {

    /**
     * A separate id from doctorUserId; the follow-up screen opens the chat by doctorUserId
     * instead.
     */
    private String doctorId;
    /**
     * The id handed to ConsultingListActivity when the row is clicked.
     */
    private String doctorUserId;
    private String doctorName;
    private String hospitalName;
    /**
     * Shown after the hospital name with one space between them.
     */
    private String deptName;
    private String photoUrl;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
