/*
 * Holds one quick-consult chat message and exposes it to the chat list through the ChatItemEntity
 * overrides. It is filled either by the full constructor and setters or by parseFromJSON from a
 * server JSON object. parseFromJSON fixes status at 5, builds sessionId from orderKey, status and
 * consultReplyId, and maps extBizType onto consultType. getType then returns that consultType, and
 * getContent picks the displayed payload from it. Many boxed getters replace null with a default,
 * so a message made with the no-arg constructor still reports type 1, status 5, read, and sent by
 * user type 0.
 */
package com.talvetor.talriro.dao;

import android.text.TextUtils;

import com.talvetor.talriro.consult.base.ChatItemChildCaseHistoryView;
import com.talvetor.talriro.consult.base.ChatItemChildTalriroInviteView;
import com.talvetor.talriro.consult.base.ChatItemChildKuaiYueView;
import com.talvetor.talriro.consult.base.ChatItemChildOnlineDiagnosisView;
import com.talvetor.talriro.consult.base.ChatItemEntity;

import org.json.JSONObject;

public class SpeedConsultMessage extends ChatItemEntity {
    /**
     * Stored row key; only the constructors and setId assign it, and parseFromJSON leaves it
     * untouched.
     */
    private Long id;
    /**
     * 健康医生消息会话Id
     */
    private String orderKey;
    /**
     * 快速咨询服务消息Id
     */
    private Long consultReplyId;
    /** 消息唯一ID ---- orderKey_status_consultReplyId */
    private String sessionId;
    /** 默认：5 */
    private Integer status;
    /**
     * 默认1
     * 1、文本；
     * 2、图片；
     * 3、声音；
     * 8、快问快约；
     * 12、在线诊断；
     * 14、病历消息；
     * 16、复诊消息；
     * 17、加号消息
     */
    private Integer consultType;
    /**
     * 是否首次会话 0-否 1-是
     */
    private Integer firstConsult;
    /**
     * 发消息方 0-本人
     */
    private Integer userType;
    /**
     * The getters for patientId, patientSex and patientAge return 0 when the field is null, while
     * patientName and doctorId come back exactly as stored.
     */
    private Long patientId;
    private String patientName;
    private Integer patientSex;
    private Integer patientAge;
    private String doctorId;
    /**
     * 问诊内容
     */
    private String text;
    /**
     * 多张图片url以逗号分隔
     */
    private String images;
    /**
     * 声音
     */
    private String voice;
    /**
     * 问诊时间
     */
    private String consultDateTime;
    /**
     * 扩展业务：
     *                   0,普通文本、图片、声音
     *                   1,快问快约，text描述；extBizId快问快约单号
     *                   2,复诊消息，extBizDesc描述
     *                   3,转诊消息，extBizDesc描述
     *                   9,加号消息
     */
    private Integer extBizType;
    /**
     * Passed as the business id to the content builders for consult types 8, 12, 14 and 17.
     */
    private String extBizId;
    /**
     * For consult type 16 this text is placed inside the sentence that getContent picks by
     * extBizType.
     */
    private String extBizDesc;
    /** 已读未读 0 未读 1已读 */
    private Integer readStatus;
    /**
     * Five spare string columns that pass only through the full constructor and their own
     * accessors; no other method here reads them.
     */
    private String _expColumn1;
    private String _expColumn2;
    private String _expColumn3;
    private String _expColumn4;
    private String _expColumn5;
    public SpeedConsultMessage() {
    }

    public SpeedConsultMessage(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow a different order from the field declarations (status and sessionId come
     * before orderKey), so callers must match positions, not field order; consultId is not among
     * them and keeps 0.
     */
    public SpeedConsultMessage(Long id, Integer status, String sessionId,
                               String orderKey, Integer consultType, Long consultReplyId,
                               Integer firstConsult, Integer userType, Long patientId,
                               String patientName, Integer patientSex, Integer patientAge,
                               String doctorId, String text, String images, String voice, String consultDateTime,
                               Integer extBizType, String extBizId, String extBizDesc, Integer readStatus,
                               String _expColumn1, String _expColumn2, String _expColumn3, String _expColumn4, String _expColumn5) {
        this.id = id;
        this.status = status;
        this.sessionId = sessionId;
        this.orderKey = orderKey;
        this.consultType = consultType;
        this.consultReplyId = consultReplyId;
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
        this._expColumn3 = _expColumn3;
        this._expColumn4 = _expColumn4;
        this._expColumn5 = _expColumn5;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        // Null reads as 5, the same value parseFromJSON always stores.
        return status != null ? status : 5;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public Integer getConsultType() {
        // Null reads as 1, the plain text type, which getType and getContent then use.
        return consultType != null ? consultType : 1;
    }

    public void setConsultType(Integer consultType) {
        this.consultType = consultType;
    }

    public Long getConsultReplyId() {
        // Null reads as 0, but parseFromJSON builds sessionId from the raw field; there optLong
        // has already turned a missing key into 0.
        return consultReplyId != null ? consultReplyId : 0;
    }

    public void setConsultReplyId(Long consultReplyId) {
        this.consultReplyId = consultReplyId;
    }

    public Integer getFirstConsult() {
        return firstConsult != null ? firstConsult : 0;
    }

    public void setFirstConsult(Integer firstConsult) {
        this.firstConsult = firstConsult;
    }

    public Integer getUserType() {
        return userType != null ? userType : 0;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Long getPatientId() {
        return patientId != null ? patientId : 0;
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
        return patientSex != null ? patientSex : 0;
    }

    public void setPatientSex(Integer patientSex) {
        this.patientSex = patientSex;
    }

    public Integer getPatientAge() {
        return patientAge != null ? patientAge : 0;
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
        return extBizType != null ? extBizType : 0;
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
        // Null reads as 1, so a message whose read status was never set counts as read;
        // parseFromJSON does not assign this field.
        return readStatus != null ? readStatus : 1;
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

    public String get_expColumn3() {
        return _expColumn3;
    }

    public void set_expColumn3(String _expColumn3) {
        this._expColumn3 = _expColumn3;
    }

    public String get_expColumn4() {
        return _expColumn4;
    }

    public void set_expColumn4(String _expColumn4) {
        this._expColumn4 = _expColumn4;
    }

    public String get_expColumn5() {
        return _expColumn5;
    }

    public void set_expColumn5(String _expColumn5) {
        this._expColumn5 = _expColumn5;
    }

    /**
     * Overwrites fields in place and returns this for chaining. optString gives an empty string
     * and optLong/optInt give 0 for missing keys, so absent values become empty or zero rather
     * than null. Keys differ from field names: content fills text, voiceFile fills voice and
     * replyTime fills consultDateTime. id, readStatus and consultId keep their previous values.
     */
    public SpeedConsultMessage parseFromJSON(JSONObject json){
        orderKey = json.optString("orderKey");
        consultReplyId = json.optLong("consultReplyId");
        status = 5;
        // status must already be 5 here; for example orderKey "A1" and consultReplyId 42 give
        // sessionId "A1_5_42".
        sessionId = orderKey + "_" + status + "_" + consultReplyId;
        doctorId = json.optString("doctorId");
        patientId = json.optLong("patientId");
        patientName = json.optString("patientName");
        patientSex = json.optInt("patientSex");
        patientAge = json.optInt("patientAge");
        firstConsult = json.optInt("firstConsult");
        userType = json.optInt("userType");
        text = json.optString("content");
        images = json.optString("images");
        voice = json.optString("voiceFile");
        consultDateTime = json.optString("replyTime");
        extBizType = json.optInt("extBizType");
        extBizId = json.optString("extBizId");
        extBizDesc = json.optString("extBizDesc");
        // 扩展业务类型映射为消息类型
        switch (extBizType) {
            case 1:
                setConsultType(8);
                break;
            case 2:
                setConsultType(16);
                break;
            case 3:
                setConsultType(16);
                break;
            case 4:
                setConsultType(11);
                break;
            case 5:
                setConsultType(12);
                break;
            case 6:
                setConsultType(13);
                break;
            case 7:
                setConsultType(13);
                break;
            case 8:
                setConsultType(14);
                break;
            case 9:
                setConsultType(17);
                break;
            case 10:
                setConsultType(15);
                break;
            case 11:
                setConsultType(16);
                break;
            default:// 普通文本，图片，语音
                // Images are tested before voice, so a message carrying both becomes type 2.
                // TextUtils.isEmpty treats the empty strings left by optString as absent.
                if (!TextUtils.isEmpty(images)) {
                    setConsultType(2);
                } else if (!TextUtils.isEmpty(voice)) {
                    setConsultType(3);
                } else {
                    setConsultType(1);
                }
                break;
        }
        return this;
    }

    /**
     * Set neither by the constructors nor by parseFromJSON; it stays 0 until setConsultId is
     * called, and getContent passes it on for case-history messages (type 14).
     */
    private long consultId = 0L;

    public long getConsultId() {
        return consultId;
    }

    public void setConsultId(long consultId) {
        this.consultId = consultId;
    }

    @Override
    public int getType() {
        // Returns consultType, or 1 when it is null, so getContent and the list share one type
        // value.
        return getConsultType();
    }

    @Override
    public Object getContent() {
        // Types 1, 2 and 3 return the raw text, images or voice string. Types 8, 12, 14 and 17
        // return whatever the matching child view builder produces. Type 16 returns an
        // HTML-colored sentence.
        switch (getType()) {
            case 1:
                return text;
            case 2:
                return images;
            case 3:
                return voice;
            case 8:
                return ChatItemChildKuaiYueView.buildContent(text, extBizId);
            case 12:
                return ChatItemChildOnlineDiagnosisView.buildContent(text, extBizId, extBizDesc, false);
            case 14:
                return ChatItemChildCaseHistoryView.buildParams(getConsultId(), extBizId, patientName);
            case 16:
                // extBizType 2 gives the "outside my scope, transfer to" sentence and 3 gives the
                // "suspected condition, transfer" sentence. Any other value gives the "preliminary
                // diagnosis" sentence, for example extBizType 11, which parseFromJSON also maps to
                // 16. extBizDesc is inserted into the colored span in each case.
                return getExtBizType() == 2 ? "该问题不属于我的诊疗范畴，建议转诊到<font color=#007BE3>" + getExtBizDesc() + "</font>进行问诊" : (getExtBizType() == 3 ? "根据您的病情，疑似<font color=#007BE3>" + getExtBizDesc() + "</font>，建议转诊到对症医生" : "根据您的病情，初步诊断为<font color=#007BE3>" + getExtBizDesc() + "</font>");
            case 17:
                // The patient id is turned into a string by concatenation; a null patientId
                // becomes "0" through its getter.
                return ChatItemChildTalriroInviteView.buildParams(getDoctorId(),
                        getExtBizId(), getExtBizDesc(), "" + getPatientId());
            default:
                // Covers the mapped types 11, 13 and 15 and any unknown type by showing the plain
                // text.
                return text;
        }
    }

    @Override
    public boolean isMe() {
        // User type 0 marks the current user's own message; a null userType also reads as 0.
        return getUserType() == 0;
    }

    @Override
    public int getState() {
        // Forwards status, which reads as 5 when null.
        return getStatus();
    }

    @Override
    public boolean isRead() {
        // Only a read status of exactly 1 counts as read; a null field reads as 1.
        return getReadStatus() == 1 ? true : false;
    }
}
