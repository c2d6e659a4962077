/*
 * Holds one consultation chat message as a row of ONLINE_CONSULT_MESSAGE and also serves as a
 * ChatItemEntity. The fields and accessors are plain nullable storage. The overrides at the end
 * turn them into the values that the ChatItemEntity methods return, replacing nulls with fixed
 * defaults. consultType chooses which of text, images or voice getContent returns, userType
 * decides isMe, status feeds getState and readStatus feeds isRead.
 */
package com.talvetor.talriro.dao;

import com.talvetor.talriro.consult.base.ChatItemEntity;

/**
 * Entity mapped to table "ONLINE_CONSULT_MESSAGE".
 */
public class OnlineConsultMessage extends ChatItemEntity {

    private Long id;
    private Long consultId;
    private Long consultReplyId;
    private Integer status;
    /**
     * Besides being stored, this value selects the message kind in getType and therefore which
     * content field getContent returns.
     */
    private Integer consultType;
    private Integer firstConsult;
    /**
     * Only the value 0 makes isMe return true; null and every other value make it false.
     */
    private Integer userType;
    private Long patientId;
    private String patientName;
    private Integer patientSex;
    private Integer patientAge;
    private String doctorId;
    private String text;
    private String images;
    private String voice;
    private String consultDateTime;
    private Integer extBizType;
    private String extBizId;
    private String extBizDesc;
    /**
     * Only the value 1 makes isRead return true; null and every other value read as unread.
     */
    private Integer readStatus;
    private String _expColumn1;
    private String _expColumn2;

    public OnlineConsultMessage() {
    }

    public OnlineConsultMessage(Long id) {
        this.id = id;
    }

    /**
     * Takes all 22 values in declaration order, from id to _expColumn2. Neighbouring arguments of
     * the same type can be swapped without a compile error, so callers must keep the order exact.
     */
    public OnlineConsultMessage(Long id, Long consultId, Long consultReplyId, Integer status, Integer consultType, Integer firstConsult, Integer userType, Long patientId, String patientName, Integer patientSex, Integer patientAge, String doctorId, String text, String images, String voice, String consultDateTime, Integer extBizType, String extBizId, String extBizDesc, Integer readStatus, String _expColumn1, String _expColumn2) {
        this.id = id;
        this.consultId = consultId;
        this.consultReplyId = consultReplyId;
        this.status = status;
        this.consultType = consultType;
        this.firstConsult = firstConsult;
        this.userType = userType;
        this.patientId = patientId;
        this.patientName = patientName;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.doctorId = doctorId;
        this.text = text;
        this.images = images;
        this.voice = voice;
        this.consultDateTime = consultDateTime;
        this.extBizType = extBizType;
        this.extBizId = extBizId;
        this.extBizDesc = extBizDesc;
        this.readStatus = readStatus;
        this._expColumn1 = _expColumn1;
        this._expColumn2 = _expColumn2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConsultId() {
        return consultId;
    }

    public void setConsultId(Long consultId) {
        this.consultId = consultId;
    }

    public Long getConsultReplyId() {
        return consultReplyId;
    }

    public void setConsultReplyId(Long consultReplyId) {
        this.consultReplyId = consultReplyId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getConsultType() {
        return consultType;
    }

    public void setConsultType(Integer consultType) {
        this.consultType = consultType;
    }

    public Integer getFirstConsult() {
        return firstConsult;
    }

    public void setFirstConsult(Integer firstConsult) {
        this.firstConsult = firstConsult;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Integer getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(Integer patientSex) {
        this.patientSex = patientSex;
    }

    public Integer getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(Integer patientAge) {
        this.patientAge = patientAge;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getConsultDateTime() {
        return consultDateTime;
    }

    public void setConsultDateTime(String consultDateTime) {
        this.consultDateTime = consultDateTime;
    }

    public Integer getExtBizType() {
        return extBizType;
    }

    public void setExtBizType(Integer extBizType) {
        this.extBizType = extBizType;
    }

    public String getExtBizId() {
        return extBizId;
    }

    public void setExtBizId(String extBizId) {
        this.extBizId = extBizId;
    }

    public String getExtBizDesc() {
        return extBizDesc;
    }

    public void setExtBizDesc(String extBizDesc) {
        this.extBizDesc = extBizDesc;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public String get_expColumn1() {
        return _expColumn1;
    }

    public void set_expColumn1(String _expColumn1) {
        this._expColumn1 = _expColumn1;
    }

    public String get_expColumn2() {
        return _expColumn2;
    }

    public void set_expColumn2(String _expColumn2) {
        this._expColumn2 = _expColumn2;
    }

    @Override
    public int getType() {
        // A null consultType falls back to 1, so a message without a type is handled like type 1.
        // The null check also keeps unboxing from throwing.
        return consultType == null ? 1 : consultType;
    }

    @Override
    public Object getContent() {
        // Picks the field by getType: 2 returns images, 3 returns voice, and 1, a null type or any
        // other number returns text. For example, consultType 3 returns voice even when text is
        // also set.
        switch (getType()) {
            case 2:
                return images;
            case 3:
                return voice;
            default:
                return text;
        }
    }

    @Override
    public boolean isMe() {
        // The null check must come first because comparing a null Integer with 0 unboxes it and
        // throws NullPointerException.
        return userType != null && userType == 0;
    }

    @Override
    public int getState() {
        // A missing status is reported as 0.
        return status == null ? 0 : status;
    }

    @Override
    public boolean isRead() {
        // Uses the same null guard as isMe; a readStatus of 0, 2 or null gives false.
        return readStatus != null && readStatus == 1;
    }

}
