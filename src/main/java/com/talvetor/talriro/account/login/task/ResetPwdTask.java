/*
 * Sends a phone number, verification code and new password to the server through saveCustomInfo,
 * and reports the outcome to a RequestListener. call delegates to resetPassword. A normal return
 * leads to onResetSuccess and onComplete(null), while any exception from the call reaches the
 * listener through onException. The server stub comes from injectMembers.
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

public class ResetPwdTask extends ProgressRoboAsyncTask<String> {

    protected ITalriroServerStub serverStub;
    /**
     * The phone is final, while the code, password and callback can in principle be reassigned
     * within the class.
     */
    private final String phone;
    private String verifyCode;
    private String newPassword;
    private RequestListener<Void> callback;

    public ResetPwdTask(Activity activity, String phone, String verifyCode, String newPassword, RequestListener<Void> callback) {
        super(activity);
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
        this.callback = callback;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return resetPassword();
    }

    public String resetPassword() throws OperationFailedException, IOException, JSONException {
        serverStub.saveCustomInfo(phone, verifyCode, newPassword);
        // Null is returned because the listener only needs to know that the call completed without
        // an exception.
        return null;
    }

    @Override
    protected void onSuccess(String t) throws PackageManager.NameNotFoundException, OperationFailedException {
        onResetSuccess(t);
    }

    protected void onResetSuccess(String t) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base class handles success before the listener is notified.
        super.onSuccess(t);
        callback.onComplete(null);
    }

    @Override
    protected void onException(Exception e) {
        // The listener receives the same exception after the base class has handled it.
        super.onException(e);
        this.callback.onException(e);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = this.bind(ITalriroServerStub.class);
    }
}
