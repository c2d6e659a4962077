package com.talvetor.talriro.dao;

import java.io.Serializable;

public class ConsultHistoryMessage implements Serializable {

    private String _audio;
    private String _image;
    private String _patientAge;
    private String _patientSex;
    private String _patientName;
    private int _audioState;
    private String _patientId;
    private int _state;
    private String _text;
    private int _userType;
    private String _userId;
    private String _sessionId;
    private String _date;
    private long id;
    private Long _messageId;
    private boolean read;
    private int type;
    private boolean audioOpen;

    public String get_audio() {
        return _audio;
    }

    public void set_audio(String _audio) {
        this._audio = _audio;
    }

    public String get_image() {
        return _image;
    }

    public void set_image(String _image) {
        this._image = _image;
    }

    public String get_patientAge() {
        return _patientAge;
    }

    public void set_patientAge(String _patientAge) {
        this._patientAge = _patientAge;
    }

    public String get_patientSex() {
        return _patientSex;
    }

    public void set_patientSex(String _patientSex) {
        this._patientSex = _patientSex;
    }

    public String get_patientName() {
        return _patientName;
    }

    public void set_patientName(String _patientName) {
        this._patientName = _patientName;
    }

    public int get_audioState() {
        return _audioState;
    }

    public void set_audioState(int _audioState) {
        this._audioState = _audioState;
    }

    public String get_patientId() {
        return _patientId;
    }

    public void set_patientId(String _patientId) {
        this._patientId = _patientId;
    }

    public int get_state() {
        return _state;
    }

    public void set_state(int _state) {
        this._state = _state;
    }

    public String get_text() {
        return _text;
    }

    public void set_text(String _text) {
        this._text = _text;
    }

    public int get_userType() {
        return _userType;
    }

    public void set_userType(int _userType) {
        this._userType = _userType;
    }

    public String get_userId() {
        return _userId;
    }

    public void set_userId(String _userId) {
        this._userId = _userId;
    }

    public String get_sessionId() {
        return _sessionId;
    }

    public void set_sessionId(String _sessionId) {
        this._sessionId = _sessionId;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long get_messageId() {
        return _messageId;
    }

    public void set_messageId(Long _messageId) {
        this._messageId = _messageId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getAudioOpen() {
        return audioOpen;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }

}
