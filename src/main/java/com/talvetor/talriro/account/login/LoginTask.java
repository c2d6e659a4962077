/*
 * Logs in with a user name and password. call sends the credentials with the device id through
 * submitFeedback, then fetches the personal info and stores both in UserData. onSuccess then saves
 * the user name on the login screen and hands it the info. Failures are left to the base class,
 * since onException is not overridden here.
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
 * 账号密码登录：登录后取个人资料，交给登录页
 */
public class LoginTask extends ProgressRoboAsyncTask<PersonalInfo> {

    private ITalriroServerStub serverStub;
    private LoginActivity loginActivity;
    private String userName;
    private String password;

    public LoginTask(Activity activity, LoginActivity loginActivity, String userName, String password) {
        super(activity);
        this.loginActivity = loginActivity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Binds the server stub before call runs; call depends on serverStub being set.
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    public PersonalInfo call() throws OperationFailedException, IOException, JSONException {
        // Throws on a failed login, which stops call before the profile fetch, so UserData is not
        // touched.
        serverStub.submitFeedback(userName, password, ToolUtil.getDeviceId(loginActivity));
        PersonalInfo info = serverStub.getPersonalInfo(true);
        // UserData is filled in call, before onSuccess, so it is already set when the login screen
        // is told.
        UserData userData = TalriroApplication.getInstance().getUserData();
        userData.setMobile(userName);
        userData.setPersonalInfo(info);
        return info;
    }

    @Override
    protected void onSuccess(PersonalInfo info) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(info);
        // The user name is saved before onLoginSuccess so that screen sees it if it reads it back.
        loginActivity.saveUsername(userName);
        loginActivity.onLoginSuccess(info);
    }
}
