/*
 * Sends the entered name and ID card number to the server, then completes the verification flow on
 * success. call delegates to submitPersonalInfo, and onSuccess delegates to onUpdateSuccess. That
 * method shows a toast, marks the info with a visit count of 1, caches it on the application and
 * closes the activity with RESULT_OK.
 */
package com.talvetor.talriro.account.auth;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.IOException;

import org.json.JSONException;

class CompletePersonActivity$UpdatePersonalTask extends ProgressRoboAsyncTask<Boolean> {
    final CompletePersonActivity activity;
    /**
     * Built by submitInfo with only the name and card number set, and changed in onUpdateSuccess
     * before it is cached.
     */
    private PersonalInfo info;

    protected CompletePersonActivity$UpdatePersonalTask(CompletePersonActivity act, Activity activity, final PersonalInfo info) {
        super(activity);
        this.activity = act;
        this.info = info;
    }

    @Override
    public Boolean call() throws OperationFailedException, IOException,
            JSONException {
        return submitPersonalInfo();
    }

    public Boolean submitPersonalInfo()
            throws OperationFailedException, IOException, JSONException {
        activity.server.updatePersonalInfo(info);
        // The result is true whenever the call returns, so a server failure reaches the task only
        // as a thrown exception.
        return true;
    }

    @Override
    protected void onSuccess(Boolean success) throws PackageManager.NameNotFoundException, OperationFailedException {
        onUpdateSuccess(success);
    }

    protected void onUpdateSuccess(Boolean success)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(success);
        ToastUtils.showMessage(context, "成功实名认证");
        // The visit count is set before caching, so the application keeps the value 1 rather than
        // what the server-bound object had.
        info.setVisitCount(1);
        ((TalriroApplication) activity.application).updatePersonalInfo(info);
        // The result code is set before finish so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
