/*
 * Maps an online-consult push message under its own fixed title: mapping runs the inherited
 * consult mapping first and then assigns the title, so the fixed title wins over anything the
 * inherited step set. Click opens the online consulting screen for consultId.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;

import org.json.JSONException;

public class MsgConsultOnlineUnsubStore extends MsgAbsConsultStore {
    public MsgConsultOnlineUnsubStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    protected void click(Context context, View view) {
        context.startActivity(OnlineConsultingActivity.createIntent(context, consultId));
    }

    @Override
    public void mapping() throws JSONException {
        super.mapping();
        title = "医生退诊提醒";
        setMapped(true);
    }
}
