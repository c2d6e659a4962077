/*
 * Holds a push message that links to a web page. mapping reads the title, text, image link and
 * external URL from the business JSON and the date from the stored message. click records a stat
 * event for the first five list positions, then opens the URL in WebShareActivity.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.push.receiver.formatter.MsgWeiyiFormatter$WeiyiStore;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgWeiyiH5Store extends MsgWeiyiFormatter$WeiyiStore {
    private String title;
    private String time;
    private String detail;
    private String skipUrl;
    private String action;
    private String imageUrl;

    public MsgWeiyiH5Store(BusinessMessage businessMessage) {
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
        return 0;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected void click(final Context context, View view) {
        // position counts from zero: position 0 records tag "xxzs_zs1", position 4 records
        // "xxzs_zs5", and position 5 or later records nothing.
        if (position < 5) {
            // The cast requires the click context to be an Activity; any other context throws
            // ClassCastException.
            DotManager.getInstance().recordStatClick(context, (Activity) context, WebShareActivity.class,"xxzs_zs" + (position+1), "1", "110");
        }
        // The page opens for every position, not only the ones that were recorded.
        context.startActivity(WebShareActivity.createIntent(context, skipUrl, true, 0));
    }

    @Override
    public void mapping() throws JSONException {
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        title = obj.optString("title", "");
        time = bizMessage.getDate();
        detail = obj.optString("message", "");
        action = "查看详情";
        skipUrl = obj.optString("externalUrl", "");
        imageUrl = obj.optString("imgUrl", "");
        setMapped(true);
    }
}
