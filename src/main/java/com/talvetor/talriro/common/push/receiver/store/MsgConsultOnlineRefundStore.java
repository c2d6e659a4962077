/*
 * Maps a refund push message for an online consultation: mapping runs the inherited consult
 * mapping, then fixes the title and marks the message mapped, and click opens the online
 * consulting screen for consultId. The title is set after the inherited step, so it overrides any
 * title set there.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;

import org.json.JSONException;

public class MsgConsultOnlineRefundStore extends MsgAbsConsultStore {
    public MsgConsultOnlineRefundStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    protected void click(Context context, View view) {
        context.startActivity(OnlineConsultingActivity.createIntent(context, consultId));
    }

    @Override
    public void mapping() throws JSONException {
        super.mapping();
        title = "人工退款通知";
        setMapped(true);
    }
}
