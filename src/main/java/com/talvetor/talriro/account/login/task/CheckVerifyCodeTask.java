/*
 * Sends a phone number, verification code and type to the server through saveSettingValue, and
 * reports the outcome to a RequestListener. call delegates to checkVerifyCode. onSuccess notifies
 * the listener with onComplete(null), while onException forwards the error. The server stub is
 * bound in injectMembers.
 */
package com.talvetor.talriro.account.login.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.account.login.RequestListener;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class CheckVerifyCodeTask extends ProgressRoboAsyncTask<String> {

    /**
     * Bound in injectMembers; checkVerifyCode depends on that binding having run.
     */
    protected ITalriroServerStub serverStub;
    private RequestListener<Void> callback;
    private String phone;
    private String verifyCode;
    private int type;

    public CheckVerifyCodeTask(Activity activity, String phone, String verifyCode, int type, RequestListener<Void> callback) {
        super(activity);
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return checkVerifyCode();
    }

    public String checkVerifyCode() throws OperationFailedException, IOException,
            JSONException {
        serverStub.saveSettingValue(phone, verifyCode, type);
        // The string result is always null; only whether the call throws matters.
        return null;
    }

    @Override
    protected void onSuccess(String pagination) throws PackageManager.NameNotFoundException, OperationFailedException {
        onCheckSuccess(pagination);
    }

    protected void onCheckSuccess(String pagination)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling runs before the listener is told the check passed.
        super.onSuccess(pagination);
        callback.onComplete(null);
    }

    @Override
    protected void onException(Exception e) {
        // Base exception handling runs first, then the same exception goes to the listener.
        super.onException(e);
        this.callback.onException(e);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = this.bind(ITalriroServerStub.class);
    }


}
