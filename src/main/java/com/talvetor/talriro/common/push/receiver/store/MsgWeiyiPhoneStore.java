/*
 * Holds a phone-consult push message. mapping copies the title and date from the stored message,
 * and the doctor, time, price, name and consult id from the business JSON; the info getters expose
 * these. click logs a stat event for the first five positions, then opens the consult order detail
 * page for the parsed consult id. mapping must run first, because click parses consultId.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.push.receiver.formatter.MsgWeiyiPhoneFormatter$WeiyiStore;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgWeiyiPhoneStore extends MsgWeiyiPhoneFormatter$WeiyiStore {
    private String title;
    private String time;
    private String action;
    private String infoDoctor;
    private String infoTime;
    private String infoPrice;
    private String infoName;
    private String consultId;

    public MsgWeiyiPhoneStore(BusinessMessage businessMessage) {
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
    public String getInfoDoctor() {
        return infoDoctor;
    }

    @Override
    public String getInfoTime() {
        return infoTime;
    }

    @Override
    public String getInfoPrice() {
        return infoPrice;
    }

    @Override
    public String getInfoName() {
        return infoName;
    }


    @Override
    protected void click(final Context context, View view) {
        // Zero-based: position 2 logs "xxzs_zs3"; position 5 and above log nothing but still open
        // the page below.
        if (position < 5) {
            DotManager.getInstance().recordStatClick(context, (Activity) context, PhoneConsultOrderDetailActivity.class,"xxzs_zs" + (position+1), "1", "110");
        }
        // Long.parseLong throws NumberFormatException for non-numeric text, and for the empty
        // string that mapping stores when the consultId key is absent.
        Intent intent =  PhoneConsultOrderDetailActivity
                .createIntent(context, Long.parseLong(consultId));
        context.startActivity(intent);
    }

    @Override
    public void mapping() throws JSONException {
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        title = bizMessage.getTitle();
        time = bizMessage.getDate();
        action = "查看详情";
        infoDoctor = obj.optString("consultDoctor", "");
        infoTime = obj.optString("consultTime", "");
        infoPrice = obj.optString("consultPrice", "");
        infoName = obj.optString("consultName", "");
        // Kept as text here and converted to a number only on click.
        consultId = obj.optString("consultId", "");
        setMapped(true);
    }
}
