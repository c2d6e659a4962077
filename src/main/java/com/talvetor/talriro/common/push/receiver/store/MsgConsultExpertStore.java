/*
 * Store for messages shown through MsgConsultExpertFormatter. mapping sets a fixed title and
 * action label and copies the message's own date and content. It reads the department, doctor
 * name, doctor photo URL and expert id from the business JSON, each with an empty-string default,
 * then marks the store as mapped. getHeadImgUrl returns the doctorPhoto value, and clicking opens
 * DoctorVideoApplyActivity for expertId.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultExpertFormatter$ConsultStore;
import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgConsultExpertStore extends MsgConsultExpertFormatter$ConsultStore {



    private String title;
    private String time;
    private String content;
    private String doctor;
    private String department;
    private String action;
    private String imgUrl;
    private String expertId;

    public MsgConsultExpertStore(BusinessMessage bizMessage) {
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
    public String getDepartment() {
        return department;
    }

    @Override
    public String getDoctorName() {
        return doctor;
    }

    @Override
    public String getHeadImgUrl() {
        return imgUrl;
    }

    @Override
    protected void click(Context context, View clickView) {
        // expertId is an empty string when the payload lacks it, or null if mapping never ran.
        // Either value is passed unchanged to createIntent.
        context.startActivity(DoctorVideoApplyActivity.createIntent(context, expertId));
    }

    @Override
    public void mapping() throws JSONException {
        // Parsing comes first, so invalid JSON throws before any field is set and setMapped(true)
        // is not reached.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        title = "视频咨询提醒";
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        // The key is spelled "depertment" to match the payload, the same as in MsgAbsTalriroStore.
        department = obj.optString("depertment", "");
        doctor = obj.optString("doctorName", "");
        action = "查看详情";
        imgUrl = obj.optString("doctorPhoto", "");
        expertId = obj.optString("expertId", "");

        setMapped(true);
    }
}
