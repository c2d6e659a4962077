/*
 * Turns a coupon push message into a display entry whose fields come straight from the message,
 * and on tap looks up a web page address before opening it. click starts a GetH5UrlTask for the
 * coupon-detail page; when the address comes back, the listener appends the user's token and opens
 * the result in WebShareActivity. mapping must run before the getters return anything but null.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.push.receiver.formatter.MsgCouponFormatter$CouponMsgStore;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask.GetH5UrlListener;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgCouponStore extends MsgCouponFormatter$CouponMsgStore {
    private String time;
    private String title;
    private String content;
    private String url;

    public MsgCouponStore(BusinessMessage bizMessage) {
        super(bizMessage);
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
    public String getContent() {
        return content;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    protected void click(final Context context, View v) {
        // The page key "coupon-detail" selects which address the task looks up; nothing opens
        // until the listener receives the result.
        new GetH5UrlTask(context, "coupon-detail", new GetH5UrlListener() {
            @Override
            public void onGetUrlResult(String s, String url) {
                // The token is read when the result arrives, not when the user taps, and the
                // context is cast to TalriroApplication.
                String token = ((TalriroApplication) context.getApplicationContext()).getUserData().getToken();
                // The first callback argument is not used; only url, with the token added by
                // addToken, goes to the web screen, opened with the fixed arguments false and 0.
                Intent intent = WebShareActivity.createIntent(context, WebShareActivity.addToken(token, url), false, 0);
                context.startActivity(intent);
            }
        }).execute();

    }

    @Override
    public void mapping() throws JSONException {
        // parsed only so that a malformed payload throws
        new JSONObject(bizMessage.getBusiness());

        // Time, content, title and detail url come from the message itself rather than the
        // business JSON, which is only parsed as a check above.
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        title = bizMessage.getTitle();
        url = bizMessage.getDetailUrl();
        setMapped(true);
    }
}
