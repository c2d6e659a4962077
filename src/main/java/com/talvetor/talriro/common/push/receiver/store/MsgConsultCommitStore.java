/*
 * Consultation store that reuses MsgAbsConsultStore's mapping, sets a fixed title and marks itself
 * mapped. Clicking opens ExpertConsultingListActivity with consultId converted to a string, so an
 * absent id arrives as "0".
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;

public class MsgConsultCommitStore extends MsgAbsConsultStore {

    public MsgConsultCommitStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    protected void click(Context context, View clickView) {
        context.startActivity(ExpertConsultingListActivity.createIntent(context, consultId + ""));
    }

    @Override
    public void mapping() throws JSONException {
        super.mapping();
        title = "医生咨询评价";
        setMapped(true);
    }

}
