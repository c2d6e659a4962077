/*
 * Serializable holder for one hospital row: a checked flag, a photo URL, the name, detail text, a
 * patient number kept as text, and a comment count. Each field is read and written through a plain
 * getter and setter pair with no checks.
 */
package com.talvetor.talriro.hospital.home;

import java.io.Serializable;

public class AttentionHospitalEntity implements Serializable {

    /**
     * Starts false and changes only through setChecked; nothing else in this class reads or writes
     * it.
     */
    private boolean checked;
    private String photoUrl;
    private String hospitalName;
    private String hospitalDetail;
    /**
     * Kept as a String, so whatever text the caller sets comes back unchanged, with no numeric
     * parsing or range check.
     */
    private String patientNumber;
    /**
     * Defaults to 0 when never set; negative values are stored as given.
     */
    private int commentCount;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalDetail() {
        return hospitalDetail;
    }

    public void setHospitalDetail(String hospitalDetail) {
        this.hospitalDetail = hospitalDetail;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

}
