/*
 * Maps an expert-consult refund push message to display fields and opens the expert consulting
 * list on tap. mapping parses the business JSON, takes time and content from the message, the
 * detail text from the info key and the consult id from the consultId key. click then uses that
 * stored id, so mapping must have run first.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.formatter.MsgBasicFormatter$BasicMsgStore;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgConsultRefundStore extends MsgBasicFormatter$BasicMsgStore {
    private String title;
    private String time;
    private String content;
    private String detail;
    private String action;
    private int resId;
    private String consultId;

    public MsgConsultRefundStore(BusinessMessage message) {
        super(message);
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
        // Always returns null; the only picture this store carries is the drawable resource id set
        // in mapping.
        return null;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    protected void click(Context context, View view) {
        Intent intent = ExpertConsultingListActivity.createIntent(context, consultId);
        context.startActivity(intent);
    }

    @Override
    public void mapping() throws JSONException {
        JSONObject obj = new JSONObject(bizMessage.getBusiness());

        title = "专家咨询通知";
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        // Detail is an empty string when the business JSON has no info key.
        detail = obj.optString("info", "");
        action = "查看详情";
        resId = R.drawable.back;
        // A missing consultId leaves an empty string, which click passes unchanged to the
        // consulting list intent.
        consultId = obj.optString("consultId", "");

        setMapped(true);
    }
}
