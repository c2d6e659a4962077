/*
 * Holds a welcome push message. mapping sets a fixed title and action label, takes the text and
 * image link from the business JSON and the date from the stored message. A click records a stat
 * event for the first five positions, then starts GetFeedBackSourseListTask. That task asks the
 * server stub for a signed address for URL_FEEDBACK_TYPE in the background and, on success, opens
 * the address in WebShareActivity.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.push.receiver.formatter.MsgWeiyiFormatter$WeiyiStore;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgWeiyiRegisterStore extends MsgWeiyiFormatter$WeiyiStore {

    /**
     * Key passed to getSignedParams; the string it returns is opened as the page address.
     */
    private static final String URL_FEEDBACK_TYPE = "user-helper-home";
    private String title;
    private String time;
    private String detail;
    private String imgUrl;
    private String action;

    public MsgWeiyiRegisterStore(BusinessMessage businessMessage) {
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
        // Returns 0, so no drawable is given; the picture comes from getImageUrl.
        return 0;
    }

    @Override
    public String getImageUrl() {
        return imgUrl;
    }

    @Override
    protected void click(final Context context, View view) {
        if (position < 5) {
            // Zero-based: position 0 records "xxzs_zs1"; position 5 and above skip the record but
            // still start the task.
            DotManager.getInstance().recordStatClick(context, (Activity) context, WebShareActivity.class,"xxzs_zs" + (position+1), "1", "110");
        }
        new GetFeedBackSourseListTask(context).execute();
    }

    @Override
    public void mapping() throws JSONException {
        // Throws JSONException on a malformed business string, so setMapped is never reached.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        title = "欢迎您使用微医";
        time = bizMessage.getDate();
        detail = obj.optString("content", "");
        action = "联系客服";
        imgUrl  = obj.optString("imageUrl", "");
        setMapped(true);
    }

    class GetFeedBackSourseListTask extends ProgressRoboAsyncTask<String> {

        protected GetFeedBackSourseListTask(Context context) {
            // The context must be an Activity, or this cast throws ClassCastException; the
            // progress base class is built with that Activity.
            super((Activity) context);
        }

        @Override
        public String call() throws OperationFailedException, IOException, JSONException {

            // The stub is looked up through InjectHelper on each call, not held in a field.
            ITalriroServerStub talriroServerStub = InjectHelper.getInstance(ITalriroServerStub.class);
            String result = talriroServerStub.getSignedParams(URL_FEEDBACK_TYPE, null);
            return result;
        }

        @Override
        protected void onSuccess(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
            // The base onSuccess runs before the web page is launched.
            super.onSuccess(result);
            // The signed result string is used unchanged as the URL.
            Intent intent = WebShareActivity.createIntent(context, result, false, 0);
            context.startActivity(intent);
        }
    }
}
