/*
 * Asks the server, through saveSetting, to send a verification code to a phone number for a given
 * type. It uses a custom progress message and a success toast. The result is reported to a
 * RequestListener: onComplete(null) after the toast, or onException with the failure. The server
 * stub is bound in injectMembers before use.
 */
package com.talvetor.talriro.account.login.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.RequestListener;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;

public class SendVerifyCodeTask extends ProgressRoboAsyncTask<String> {

    protected ITalriroServerStub serverStub;
    private RequestListener<Void> callback;
    private String phone;
    private int type;

    public SendVerifyCodeTask(Activity activity, String phone, int type, RequestListener<Void> callback) {
        super(activity);
        this.phone = phone;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The message is set after the base preparation, so this text replaces any message the
        // base set up for this task.
        this.setMessage("正在获取验证码...");
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return sendVerifyCode();
    }

    public String sendVerifyCode() throws OperationFailedException, IOException,
            JSONException {
        serverStub.saveSetting(phone, type);
        // Null is returned because success is signalled by completing without an exception.
        return null;
    }

    @Override
    protected void onSuccess(String s) throws PackageManager.NameNotFoundException, OperationFailedException {
        onSendSuccess(s);
    }

    protected void onSendSuccess(String s)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling runs first, then the toast, then the listener. The listener
        // therefore reacts only after the user has been told the code was sent.
        super.onSuccess(s);
        ToastUtils.showMessageRes(
                getActivityContext(),
                R.string.send_validate_code_success);
        callback.onComplete(null);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // The base class handles the exception, and the same exception is then passed to the
        // listener.
        callback.onException(e);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = this.bind(ITalriroServerStub.class);
    }

}
