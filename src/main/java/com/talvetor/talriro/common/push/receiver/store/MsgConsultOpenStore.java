/*
 * Builds the display data for a consult-open push message and opens a doctor's video home page on
 * click. mapping parses the message's business JSON once, takes time and content straight from the
 * message, and reads the doctor photo and expert id from the JSON. The getters only return these
 * fields, so they hold null until mapping has run.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultOpenFormatter$ConsultStore;
import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgConsultOpenStore extends MsgConsultOpenFormatter$ConsultStore {
    private String doctorId;
    private String title;
    private String time;
    private String content;
    private String action;
    private String imgUrl;

    public MsgConsultOpenStore(BusinessMessage bizMessage) {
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
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    protected void click(Context context, View view) {
        context.startActivity(DoctorVideoHomeActivity.createIntent(context, doctorId));
    }

    @Override
    public void mapping() throws JSONException {
        // A malformed business payload throws JSONException here, before any field is set, so
        // setMapped is never reached and the store stays unmapped.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());

        title = "医生开诊提醒";
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        action = "查看详情";
        imgUrl = obj.optString("doctorPhoto", "");
        // The doctor id is read from the expertId key; if that key is absent doctorId is an empty
        // string, which click still passes to the video home intent.
        doctorId = obj.optString("expertId", "");

        setMapped(true);
    }
}
