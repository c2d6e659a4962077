/*
 * Maps a consult-ending push message: mapping runs the inherited consult mapping and then assigns
 * a fixed title, so that title replaces any title set by the inherited step. Click opens the
 * expert consulting list using the string form of consultId.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;

public class MsgConsultUnsubStore extends MsgAbsConsultStore {
    public MsgConsultUnsubStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    protected void click(Context context, View view) {
        context.startActivity(ExpertConsultingListActivity.createIntent(context, consultId + ""));
    }

    @Override
    public void mapping() throws JSONException {
        super.mapping();
        title = "问诊结束提醒";
        setMapped(true);
    }
}
