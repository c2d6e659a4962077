/*
 * Copies a verification status from the page into the application's user personal info through
 * setAuthStatus; the page callback is not used.
 */
package com.talvetor.talriro.common.web.handler;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserVerifyStatusHandler implements NativeHandler {

    WebShareActivity activity;

    public UpdateUserVerifyStatusHandler(WebShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public String name() {
        return "updateUserVerifyStatus";
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing or non-integer "status" becomes 0, while malformed JSON leaves the stored
            // status unchanged and only prints a stack trace.
            int status = json.optInt("status", 0);
            TalriroApplication.getInstance().getUserData().getPersonalInfo().setAuthStatus(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
