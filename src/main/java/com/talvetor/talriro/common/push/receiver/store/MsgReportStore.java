/*
 * Holds a report push message for display. mapping reads the title, content and date from the
 * stored message, and the hospital name and id from its business JSON; the getters return these
 * values. A click resolves its target at run time: it runs GetH5UrlTask with the "obtain-report"
 * key and the hospital id, then opens the returned URL with the user's token added. mapping must
 * run before click, or hospitalId is still null when the task starts.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.push.receiver.formatter.MsgBasicFormatter$BasicMsgStore;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgReportStore extends MsgBasicFormatter$BasicMsgStore {
    private int resId = 0;
    private String action;
    private String title;
    private String content;
    private String detail;
    private String time;
    private String hospitalId;

    public MsgReportStore(BusinessMessage businessMessage) {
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
    public String getContent() {
        return content;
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
    public String getImgUrl() {
        // Always empty: this store supplies only the drawable from getResId.
        return "";
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    protected void click(final Context context, View view) {
        new GetH5UrlTask(context, "obtain-report", hospitalId, new GetH5UrlTask.GetH5UrlListener(){

            @Override
            public void onGetUrlResult(String hospitalName, String url) {
                // Assumes the application context is a TalriroApplication; any other application
                // class makes this cast throw.
                TalriroApplication application = (TalriroApplication) context.getApplicationContext();
                // The token is read when the URL arrives, so the link carries the user who is
                // logged in at that moment.
                String token = application.getUserData().getToken();
                context.startActivity(WebShareActivity.createIntent(context, WebShareActivity.addToken(token,url), false, 0));
            }
        }).execute();
    }

    @Override
    public void mapping() throws JSONException {
        // new JSONObject throws JSONException if the business string is not valid JSON; any
        // missing key below falls back to an empty string.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        title = bizMessage.getTitle();
        content = bizMessage.getContent();
        time = bizMessage.getDate();
        resId = R.drawable.back;
        detail = obj.optString("hospitalName", "");
        hospitalId = obj.optString("hospitalId", "");
        action = "查看详情";
    }

}
