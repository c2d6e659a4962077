/*
 * Chat message row of the before-consult history table that also serves as a ChatItemEntity in the
 * chat list. Columns are plain fields behind get_ and set_ accessors. Only _messageType is
 * mirrored into the parent's type, through the full constructor and set_messageType. getContent,
 * isMe, getState and isRead derive what the chat view needs from the stored columns, so a type
 * change that bypasses set_messageType leaves getContent switching on the old type.
 */
package com.talvetor.talriro.dao;

import com.talvetor.talriro.consult.base.ChatItemChildCaseHistoryView;
import com.talvetor.talriro.consult.base.ChatItemEntity;

/**
 * Entity mapped to table "BEFORE_CONSULT_HISTORY_MESSAGE".
 */
public class BeforeConsultHistoryMessage extends ChatItemEntity {

    /**
     * Boxed, so an entity built with either short constructor has null in every column except the
     * ones noted.
     */
    private Long id;
    private String _unique;
    private Long _messageId;
    private String _sessionId;
    private Integer _messageType;
    private String _userId;
    private Integer _userType;
    private String _patientId;
    private String _patientName;
    private String _patientSex;
    private String _patientAge;
    private Integer _sex;
    private Integer _age;
    /**
     * The only column with a default: 0 unless a constructor or the setter supplies another value;
     * the full constructor overwrites it even with null.
     */
    private Integer _firstConsult = 0;
    private String _text;
    private String _image;
    private String _audio;
    private Integer _audioState;
    private Integer _state;
    private String _date;
    private String _expColumn1;
    private String _expColumn2;

    /**
     * Does not call setType, so the parent's type keeps whatever value the parent starts with.
     */
    public BeforeConsultHistoryMessage() {
    }

    public BeforeConsultHistoryMessage(Long id) {
        this.id = id;
    }

    /**
     * Arguments map one to one onto the columns in declaration order, so adding a column means
     * changing this signature and every caller. A null _firstConsult here replaces the default 0
     * with null.
     */
    public BeforeConsultHistoryMessage(Long id, String _unique, Long _messageId, String _sessionId, Integer _messageType, String _userId, Integer _userType, String _patientId, String _patientName, String _patientSex, String _patientAge, Integer _sex, Integer _age, Integer _firstConsult, String _text, String _image, String _audio, Integer _audioState, Integer _state, String _date, String _expColumn1, String _expColumn2) {
        this.id = id;
        this._unique = _unique;
        this._messageId = _messageId;
        this._sessionId = _sessionId;
        this._messageType = _messageType;
        // Mirrors the message type into the parent's type so getContent switches on it; a null
        // type becomes 0, which getContent treats as text.
        setType(_messageType == null ? 0 : _messageType);
        this._userId = _userId;
        this._userType = _userType;
        this._patientId = _patientId;
        this._patientName = _patientName;
        this._patientSex = _patientSex;
        this._patientAge = _patientAge;
        this._sex = _sex;
        this._age = _age;
        this._firstConsult = _firstConsult;
        this._text = _text;
        this._image = _image;
        this._audio = _audio;
        this._audioState = _audioState;
        this._state = _state;
        this._date = _date;
        this._expColumn1 = _expColumn1;
        this._expColumn2 = _expColumn2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_unique() {
        return _unique;
    }

    public void set_unique(String _unique) {
        this._unique = _unique;
    }

    public Long get_messageId() {
        return _messageId;
    }

    public void set_messageId(Long _messageId) {
        this._messageId = _messageId;
    }

    public String get_sessionId() {
        return _sessionId;
    }

    public void set_sessionId(String _sessionId) {
        this._sessionId = _sessionId;
    }

    public Integer get_messageType() {
        return _messageType;
    }

    public void set_messageType(Integer _messageType) {
        this._messageType = _messageType;
        // Same sync as in the full constructor, so the parent's type always follows the stored
        // column.
        setType(_messageType == null ? 0 : _messageType);
    }

    public String get_userId() {
        return _userId;
    }

    public void set_userId(String _userId) {
        this._userId = _userId;
    }

    public Integer get_userType() {
        return _userType;
    }

    public void set_userType(Integer _userType) {
        this._userType = _userType;
    }

    public String get_patientId() {
        return _patientId;
    }

    public void set_patientId(String _patientId) {
        this._patientId = _patientId;
    }

    public String get_patientName() {
        return _patientName;
    }

    public void set_patientName(String _patientName) {
        this._patientName = _patientName;
    }

    public String get_patientSex() {
        return _patientSex;
    }

    public void set_patientSex(String _patientSex) {
        this._patientSex = _patientSex;
    }

    public String get_patientAge() {
        return _patientAge;
    }

    public void set_patientAge(String _patientAge) {
        this._patientAge = _patientAge;
    }

    public Integer get_sex() {
        return _sex;
    }

    public void set_sex(Integer _sex) {
        this._sex = _sex;
    }

    public Integer get_age() {
        return _age;
    }

    public void set_age(Integer _age) {
        this._age = _age;
    }

    public Integer get_firstConsult() {
        return _firstConsult;
    }

    public void set_firstConsult(Integer _firstConsult) {
        this._firstConsult = _firstConsult;
    }

    public String get_text() {
        return _text;
    }

    public void set_text(String _text) {
        this._text = _text;
    }

    public String get_image() {
        return _image;
    }

    public void set_image(String _image) {
        this._image = _image;
    }

    public String get_audio() {
        return _audio;
    }

    public void set_audio(String _audio) {
        this._audio = _audio;
    }

    public Integer get_audioState() {
        return _audioState;
    }

    public void set_audioState(Integer _audioState) {
        this._audioState = _audioState;
    }

    public Integer get_state() {
        return _state;
    }

    public void set_state(Integer _state) {
        this._state = _state;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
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
    public Object getContent() {
        // Chooses the content by type: 2 returns the image column, 3 the audio column, 14 a params
        // object built from the session id, _expColumn1 and the patient name, and any other type
        // the text.
        switch (getType()) {
            case 2:
                return _image;
            case 3:
                return _audio;
            case 14:
                // _sessionId must hold a decimal number for type 14; a null or non-numeric value
                // makes Long.parseLong throw NumberFormatException.
                return ChatItemChildCaseHistoryView.buildParams(Long.parseLong(_sessionId), _expColumn1, _patientName);
            default:
                return _text;
        }
    }

    @Override
    public boolean isMe() {
        // A null _userType counts as false; only a user type of 0 makes isMe true.
        return _userType != null && _userType == 0;
    }

    @Override
    public int getState() {
        // A null state maps to 0.
        return _state == null ? 0 : _state;
    }

    @Override
    public boolean isRead() {
        // The read flag comes from the audio state column: null or 0 means unread and any other
        // value means read, so an _audioState of 1 gives true.
        return _audioState != null && _audioState != 0;
    }

}
