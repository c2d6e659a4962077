/*
 * Holds a contact-result push message. mapping fills the title and date from the stored message,
 * and the text, image link and patient id from its business JSON; the getters expose these for
 * display.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.formatter.MsgWeiyiFormatter$WeiyiStore;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgWeiyiContactResultStore extends MsgWeiyiFormatter$WeiyiStore {
    private String title;
    private String time;
    private String detail;
    private String skipUrl;
    private String action;
    private String imageUrl;

    public MsgWeiyiContactResultStore(BusinessMessage businessMessage) {
        super(businessMessage);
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
    public String getAction() {
        return action;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public int getResId() {
        // Returns 0, so no drawable is given; the picture comes through getImageUrl.
        return 0;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected void click(final Context context, View view) {

    }

    @Override
    public void mapping() throws JSONException {
        // A malformed business string throws JSONException here, so mapping exits before setMapped
        // runs and the store stays unmapped.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        title = bizMessage.getTitle();
        time = bizMessage.getDate();
        detail = obj.optString("message", "");
        action = "查看详情";
        skipUrl  = obj.optString("patientId", "");
        imageUrl = obj.optString("imgUrl", "");
        // Marks the store as filled only after every field has been set.
        setMapped(true);
    }
}
