/*
 * Consultation store for doctor-evaluation reminders. It reuses MsgAbsConsultStore's mapping,
 * replaces the title with a fixed one and marks itself mapped. On click it opens
 * OnlineConsultingActivity for the parsed consultId.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;

import org.json.JSONException;

public class MsgConsultAppraiseStore extends MsgAbsConsultStore {


    public MsgConsultAppraiseStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    protected void click(Context context, View clickView) {
        context.startActivity(OnlineConsultingActivity.createIntent(context, consultId));
    }

    @Override
    public void mapping() throws JSONException {
        super.mapping();
        title = "医生评价提醒";
        setMapped(true);
    }

}
