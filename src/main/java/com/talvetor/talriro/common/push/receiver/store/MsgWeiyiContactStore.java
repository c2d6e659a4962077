/*
 * Holds a contact notice for display. mapping sets a fixed title and action label, the date from
 * the stored message, the detail from the business JSON "content" key and a built-in drawable, and
 * the getters hand these out.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.formatter.MsgWeiyiContactFormatter$WeiyiStore;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgWeiyiContactStore extends MsgWeiyiContactFormatter$WeiyiStore {
    private String title;
    private String time;
    private String detail;
    private String action;
    private int resId;

    public MsgWeiyiContactStore(BusinessMessage businessMessage) {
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
        return resId;
    }


    @Override
    protected void click(final Context context, View view) {

    }

    @Override
    public void mapping() throws JSONException {
        // A malformed business string throws JSONException before any field is set or the store is
        // marked mapped.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        title = "联系人实名认证通知";
        time = bizMessage.getDate();
        // optString returns "" when content is absent, so detail is never null after mapping.
        detail = obj.optString("content", "");
        action = "去家庭联系人";
        resId  = R.drawable.back;
        // Set last, after every field is filled.
        setMapped(true);
    }
}
