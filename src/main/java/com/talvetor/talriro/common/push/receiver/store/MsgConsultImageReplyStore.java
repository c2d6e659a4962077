/*
 * Turns a consult-reply push message into a clickable entry: mapping reuses the inherited consult
 * mapping and then sets a fixed title, and click opens the expert consulting list for the
 * message's consultId. The title is assigned after super.mapping(), so it replaces any title that
 * step set.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;

public class MsgConsultImageReplyStore extends MsgAbsConsultStore {
    public MsgConsultImageReplyStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    protected void click(Context context, View view) {
        context.startActivity(ExpertConsultingListActivity.createIntent(context, consultId + ""));
    }

    @Override
    public void mapping() throws JSONException {
        super.mapping();
        title = "咨询回复提醒";
        setMapped(true);
    }
}
