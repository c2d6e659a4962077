/*
 * Base store for hospital and doctor messages parsed from a BusinessMessage. mapping parses the
 * business JSON into obj and copies the message date and content. It then reads hospital,
 * department, doctor, doctorDate and orderNo, each with an empty-string default. Title, action and
 * resId are not set here, so they stay null or 0 unless a subclass assigns them after calling
 * super.mapping(). getImgUrl always returns null.
 */
package com.talvetor.talriro.common.push.receiver.store;

import com.talvetor.talriro.common.push.receiver.formatter.MsgTalriroFormatter$TalriroStore;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MsgAbsTalriroStore extends MsgTalriroFormatter$TalriroStore {

    protected JSONObject obj;
    private String time;
    protected String title;
    private String content;
    protected String action;
    protected int resId;
    protected String hospital;
    protected String department;
    protected String doctor;
    /**
     * date holds the doctorDate value from the JSON. time, by contrast, is the message's own date
     * taken from BusinessMessage.
     */
    protected String date;
    protected String orderNo;


    public MsgAbsTalriroStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getHospital() {
        return hospital;
    }

    @Override
    public String getDepartment() {
        return department;
    }

    @Override
    public String getDoctorName() {
        return doctor;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    @Override
    public void mapping() throws JSONException {
        obj = new JSONObject(bizMessage.getBusiness());
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        hospital = obj.optString("hospital", "");
        department = obj.optString("depertment", "");
        doctor = obj.optString("doctor", "");
        date = obj.optString("doctorDate", "");
        orderNo = obj.optString("orderNo", "");
    }

}
