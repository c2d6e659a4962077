/*
 * Maps a face-diagnosis push message for an expert to display fields. mapping parses the business
 * JSON, takes time, content, title and image from the message, and takes the detail text and order
 * key from the JSON. The getters return these fields, and click takes no action, so tapping the
 * entry does nothing.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.formatter.MsgFaceDiagnoseFormatter$FaceDiagnoseMsgStore;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFaceDiagnoseExpertStore extends MsgFaceDiagnoseFormatter$FaceDiagnoseMsgStore {
    private String time;
    private String title;
    private String content;
    private String action;
    private String detail;
    private String imgUrl;
    private String orderKey;

    public MsgFaceDiagnoseExpertStore(BusinessMessage bizMessage) {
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
    public String getDetail() {
        return detail;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    protected void click(Context context, View v) {
    }

    @Override
    public void mapping() throws JSONException {
        // A malformed business payload throws JSONException here, before any field is assigned, so
        // setMapped is never reached.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());

        time = bizMessage.getDate();
        content = bizMessage.getContent();
        title = bizMessage.getTitle();
        // Detail comes from the JSON content key, not from the message content set above; it is an
        // empty string if the key is absent.
        detail = obj.optString("content", "");
        orderKey = obj.optString("orderKey", "");
        action = "查看详情";
        imgUrl = bizMessage.getImg();

        setMapped(true);
    }
}
