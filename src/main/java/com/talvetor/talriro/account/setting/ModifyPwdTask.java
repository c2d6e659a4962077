/*
 * Background task that sends a current and new password pair to the server through the bound
 * ITalriroServerStub. On success it shows a confirmation toast and finishes the ModifyPwdActivity
 * that started it. The server call runs in call(), and its result is always null because
 * changePassword returns nothing else, so onSuccess only signals completion.
 */
package com.talvetor.talriro.account.setting;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;

class ModifyPwdTask extends ProgressRoboAsyncTask {

    private String originalPwd;

    private String newPwd;
    
    final ModifyPwdActivity activity;
    
    private ITalriroServerStub serverStub;

    protected ModifyPwdTask(ModifyPwdActivity activity, Activity context, String originalPwd, String newPwd) {
        super(context);
        this.activity = activity;
        this.originalPwd = originalPwd;
        this.newPwd = newPwd;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return changePassword();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        onChangeSucceeded((String) t);

    }

    protected void onChangeSucceeded(String result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // The base success handling runs before the toast and the finish.
        super.onSuccess(result);
        
        ToastUtils.show(getActivityContext(), "修改密码成功");
        activity.finish();
    }

    public String changePassword() throws OperationFailedException, IOException, JSONException {
        // Any OperationFailedException, IOException or JSONException from this call propagates out
        // of call() to the base task's handling instead of reaching onChangeSucceeded.
        serverStub.updateSetting(originalPwd, newPwd);
        return null;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // serverStub is set here rather than in the constructor, and changePassword depends on it
        // having been bound.
        serverStub = bind(ITalriroServerStub.class);
    }
}
