/*
 * Carries one outgoing consult message and the patient and doctor details sent with it, as a plain
 * bean with no logic. The fragment's buildEntity and the activity's sendImageMessage fill it.
 * appendLocalMessage copies it into a pending list row, and SendManager receives the same object
 * to send. The content goes in text, image or audio, matching the type code, and state is set to 3
 * before sending.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public class ConsultMessageEntity {

    // 接收端user_id
    private String userId;
    // 病人id
    private String patientId;
    // 病人头像
    private String patientAvatar;
    // 病人年龄
    private String patientAge;
    // 病人性别
    private String patientSex;
    // 病人姓名
    private String patientName;
    // 医生头像
    private String doctorAvatar;
    // 消息内容 文字
    private String text;
    // 消息内容 图片url
    private String image;
    // 消息内容 录音url
    private String audio;
    // 消息类型 0文字 1图片 2录音
    private int type;
    // 消息状态 3正在发送
    private int state;
    //消息id
    private long messageId=0;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    /**
     * Codes follow the field comment: 0 text, 1 image, 2 audio. The fragment's getMessageType
     * derives the same codes when it resends a stored message.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both builders set 3, the sending state, and appendLocalMessage copies it into the list row
     * so the bubble shows as pending.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * Stays 0 for new messages; only the fragment's resend path sets it, to the stored row's id.
     */
    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
