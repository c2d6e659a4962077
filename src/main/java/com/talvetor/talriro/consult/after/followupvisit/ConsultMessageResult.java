/*
 * Holds one consult message record with its session, ids, avatars, content, doctor name, status
 * and timestamps, as a bean with no logic. Unlike ConsultMessageEntity, its message id, status and
 * both timestamps are strings, and it carries a session id and doctor name in place of the
 * patient's age, sex and name.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public class ConsultMessageResult {

    /**
     * Nothing here checks it against userId or patientId; the fragment builds its own session ids
     * as doctorUserId + "_" + patientId.
     */
    private String sessionId;
    // 接收端user_id
    private String userId;
    // 病人id
    private String patientId;
    // 病人头像
    private String patientAvatar;
    // 医生头像
    private String doctorAvatar;
    // 消息内容 文字
    private String text;
    // 消息内容 图片url
    private String image;
    // 消息内容 录音url
    private String audio;
    private String doctorName;
    // 消息id
    private String messageId;
    // 处理状态
    private String status;

    /**
     * Kept as text exactly as set; nothing here parses or formats it.
     */
    private String createTime;

    private String updateTime;

    /**
     * An int code with no comment here; the 0 text, 1 image, 2 audio codes are only documented on
     * ConsultMessageEntity's own type field.
     */
    private int type;

    /**
     * A String, while ConsultMessageEntity keeps a long that starts at 0, so moving an id between
     * the two needs parsing.
     */
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public String getImage() {
        return image;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAudio() {
        return audio;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPatientAvatar() {
        return this.patientAvatar;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
    public String getDoctorAvatar() {
        return this.doctorAvatar;
    }

    public String getDoctorName() {
        return this.doctorName;
    }


    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
