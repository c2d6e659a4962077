/*
 * Turns a quick-order push message into a list entry. mapping runs the base mapping, then
 * overwrites the inherited title, detail, action and icon with fixed or JSON values, and keeps a
 * link that click opens.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.message.StringUtils;

import org.json.JSONException;

public class MsgQuickOrderStore extends MsgAbsBasicStore {
    private String skipUrl;

    public MsgQuickOrderStore(BusinessMessage businessMessage) {
        super(businessMessage);
    }


    @Override
    protected void click(Context context, View view) {
        // An absent skipUrl key maps to "", so a message without a link ignores clicks.
        if(!StringUtils.isEmpty(skipUrl)) {
            context.startActivity(WebShareActivity.createIntent(context, skipUrl, false, 0));
        }
    }

    @Override
    public void mapping() throws JSONException {
        // Runs first so that the fields set below replace what the base mapping wrote.
        super.mapping();
        title = "精准预约提醒";
        detail = obj.optString("resultDesc", "");
        skipUrl = obj.optString("skipUrl", "");
        action = "查看详情";
        resId = R.drawable.back;
        setMapped(true);
    }
}
