/*
 * Maps a reminder push message: mapping runs the inherited basic mapping, then sets a fixed title,
 * the action label and a drawable resource id, overriding anything the inherited step set for
 * them. Click does nothing when the entry is tapped.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;

public class MsgGetFormStore extends MsgAbsBasicStore {
    public MsgGetFormStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    protected void click(Context context, View view) {
    }

    @Override
    public void mapping() throws JSONException {
        super.mapping();
        title = "取报告单提醒";
        action = "查看详情";
        resId = R.drawable.back;
        setMapped(true);
    }
}
