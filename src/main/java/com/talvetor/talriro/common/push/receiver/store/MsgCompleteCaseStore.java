/*
 * Store for case-completion messages under MsgTalriroFormatter's store contract. mapping takes
 * title, content and time from the BusinessMessage itself and fixes the action label and drawable.
 * It reads expertName, hospName, hospDeptName, shiftDate and medicalId from the business JSON with
 * empty-string defaults, then marks the store as mapped. getImgUrl returns null.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.formatter.MsgTalriroFormatter$TalriroStore;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-alone store for case-completion messages. It maps its own fields rather than using
 * MsgAbsTalriroStore, and clicking does nothing.
 */
public class MsgCompleteCaseStore extends MsgTalriroFormatter$TalriroStore {

    public MsgCompleteCaseStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    private String medicalId;
    protected String title;
    private String content;
    private String time;
    protected int resId;
    protected String hospital;
    protected String department;
    protected String date;
    protected String doctor;
    protected String action;
    protected String orderNo;

    @Override
    public String getDoctorName() {
        return doctor;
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
    public String getDate() {
        return date;
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    @Override
    protected void click(Context context, View view) {
    }

    @Override
    public void mapping() throws JSONException {
        // Parsing comes first, so if the business string is not valid JSON, JSONException
        // propagates before any field is set and setMapped(true) is never reached.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        title = bizMessage.getTitle();
        action = "查询详情";
        content = bizMessage.getContent();
        time = bizMessage.getDate();
        // Every message of this type shows the same drawable, R.drawable.back.
        resId = R.drawable.back;
        doctor = obj.optString("expertName", "");
        hospital = obj.optString("hospName", "");
        department = obj.optString("hospDeptName", "");
        date = obj.optString("shiftDate", "");
        medicalId = obj.optString("medicalId", "");
        // The store is marked mapped only after every field has been assigned.
        setMapped(true);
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
    public int getResId() {
        return resId;
    }
}
