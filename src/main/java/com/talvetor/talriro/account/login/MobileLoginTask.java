/*
 * Logs in with a mobile number and password, the same way LoginTask does. The result goes to a
 * RequestListener instead of the login screen. call sends the credentials and device id through
 * submitFeedback, fetches the personal info and stores both in UserData. The listener receives
 * true or false on success, or the exception on failure. Of the listener's callbacks, only
 * onComplete and onException are called here.
 */
package com.talvetor.talriro.account.login;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToolUtil;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.IOException;

import org.json.JSONException;

/**
 * 手机号登录（注册成功后用新密码登录），个人资料存入 UserData，结果交给回调
 */
public class MobileLoginTask extends ProgressRoboAsyncTask<Boolean> {

    private ITalriroServerStub serverStub;
    private Activity activity;
    private String mobile;
    private String password;
    private RequestListener<Boolean> listener;

    public MobileLoginTask(Activity activity, String mobile, String password, RequestListener<Boolean> listener) {
        super(activity);
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
        this.listener = listener;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    public Boolean call() throws OperationFailedException, IOException, JSONException {
        // An exception here skips the profile fetch and UserData, and reaches the listener through
        // onException.
        serverStub.submitFeedback(mobile, password, ToolUtil.getDeviceId(activity));
        PersonalInfo info = serverStub.getPersonalInfo(true);
        UserData userData = TalriroApplication.getInstance().getUserData();
        userData.setMobile(mobile);
        userData.setPersonalInfo(info);
        // True only when the server returned a profile. A null profile is still stored in UserData
        // and reported as false.
        return info != null;
    }

    @Override
    protected void onSuccess(Boolean result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // The base class runs first, then the listener.
        listener.onComplete(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // The listener is not null-checked, so a task built with a null listener throws here and
        // in onSuccess.
        listener.onException(e);
    }
}
