/*
 * Maps a video-consult push message to the fields a video card shows (department, doctor, consult
 * date, head image) and opens the video order detail on tap. mapping reads these from the business
 * JSON in one pass, while time and content come from the message. click uses the orderId stored
 * there, so it expects mapping to have run first.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultVideoFormatter$ConsultStore;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgConsultVideoStore extends MsgConsultVideoFormatter$ConsultStore {
    private String department;
    private String doctor;
    private String date;
    private String title;
    private String time;
    private String content;
    private String action;
    private String imgUrl;
    private long orderId;

    public MsgConsultVideoStore(BusinessMessage bizMessage) {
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
    public String getDate() {
        return date;
    }

    @Override
    public String getHeadImgUrl() {
        return imgUrl;
    }

    @Override
    protected void click(Context context, View view) {
        Intent intent = VideoOrderDetailActivity.createIntent(context, orderId);
        context.startActivity(intent);
    }

    @Override
    public void mapping() throws JSONException {
        // Parsing fails with JSONException on a malformed payload, so no field is set and the
        // message stays unmapped.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());

        title = "视频咨询";
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        action = "查看详情";

        // The department comes from the JSON key exactly as written here; if that key is absent
        // the department is an empty string.
        department = obj.optString("depertment", "");
        doctor = obj.optString("doctorName", "");
        date = obj.optString("consultDate", "");
        imgUrl = obj.optString("headImageUrl", "");
        // Defaults to 0 when orderId is missing or not a number, and that 0 is what click hands to
        // the order detail screen.
        orderId = obj.optLong("orderId", 0L);

        setMapped(true);
    }
}
