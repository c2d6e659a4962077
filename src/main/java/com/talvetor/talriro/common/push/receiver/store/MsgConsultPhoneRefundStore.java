/*
 * Holds the display fields for a phone-consult refund push message and opens that order's detail
 * screen on tap. mapping sets every field at once: title, time, content and action from the
 * message and fixed strings, the consult details, head image and order id from the business JSON.
 * click depends on the orderId stored by mapping, so mapping has to run before the entry is
 * tapped.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultPhoneFormatter$ConsultStore;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgConsultPhoneRefundStore extends MsgConsultPhoneFormatter$ConsultStore {
    private String title;
    private String time;
    private String content;
    private String action;
    private String consultDoctor;
    private String consultName;
    private String consultPrice;
    private String consultTime;
    private String imgUrl;
    private long orderId;

    public MsgConsultPhoneRefundStore(BusinessMessage bizMessage) {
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
    public String getConsultDoctor() {
        return consultDoctor;
    }

    @Override
    public String getConsultName() {
        return consultName;
    }

    @Override
    public String getConsultPrice() {
        return consultPrice;
    }

    @Override
    public String getConsultTime() {
        return consultTime;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    protected void click(Context context, View view) {
        Intent intent = PhoneConsultOrderDetailActivity.createIntent(context, orderId);
        context.startActivity(intent);
    }

    @Override
    public void mapping() throws JSONException {
        // Parsing happens first, so a malformed payload throws JSONException before any field
        // changes and setMapped is not called.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());

        title = "电话咨询";
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        action = "查看详情";

        // Missing keys give empty strings rather than null, so each getter returns a usable value
        // once mapping succeeds.
        consultDoctor = obj.optString("doctorName", "");
        consultName = obj.optString("consultName", "");
        consultPrice = obj.optString("consultPrice", "");
        consultTime = obj.optString("consultDate", "");
        imgUrl = obj.optString("headImageUrl", "");
        // When orderId is absent or cannot be read as a number, the fallback 0 is stored and later
        // sent unchanged to PhoneConsultOrderDetailActivity.
        orderId = obj.optLong("orderId", 0L);

        setMapped(true);
    }
}
