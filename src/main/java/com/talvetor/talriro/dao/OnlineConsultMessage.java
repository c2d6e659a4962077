package com.talvetor.talriro.dao;

import java.io.Serializable;

public class OnlineConsultMessage implements Serializable {

    private int userType;
    private int extBizType;
    private String consultDateTime;
    private String firstConsult;
    private String patientId;
    private String patientName;
    private int patientSex;
    private int patientAge;
    private String text;
    private String images;
    private boolean me;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getExtBizType() {
        return extBizType;
    }

    public void setExtBizType(int extBizType) {
        this.extBizType = extBizType;
    }

    public String getConsultDateTime() {
        return consultDateTime;
    }

    public void setConsultDateTime(String consultDateTime) {
        this.consultDateTime = consultDateTime;
    }

    public String getFirstConsult() {
        return firstConsult;
    }

    public void setFirstConsult(String firstConsult) {
        this.firstConsult = firstConsult;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

}
