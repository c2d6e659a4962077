/*
 * Loads the user's personal information from the server and passes it to the owning
 * CompletePersonActivity. call delegates to fetchPersonalInfo, and its result goes to onSuccess,
 * which hands it to applyPersonalInfo. That method caches the info on the application and then
 * asks the activity to render it.
 */
package com.talvetor.talriro.account.auth;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.IOException;

import org.json.JSONException;

class CompletePersonActivity$GetPersonalTask extends ProgressRoboAsyncTask<PersonalInfo> {

    /**
     * Owning screen, used for its server stub, its application and showPersonalInfo; kept apart
     * from the Activity given to the base task.
     */
    final CompletePersonActivity activity;

    /**
     * onCreate passes the same CompletePersonActivity as both arguments.
     */
    protected CompletePersonActivity$GetPersonalTask(CompletePersonActivity act, Activity activity) {
        super(activity);
        this.activity = act;
    }

    @Override
    public PersonalInfo call() throws OperationFailedException, IOException,
            JSONException {
        return fetchPersonalInfo();
    }

    public PersonalInfo fetchPersonalInfo()
            throws OperationFailedException, IOException, JSONException {
        return activity.server.getPersonalInfo(true);
    }

    @Override
    protected void onSuccess(PersonalInfo info) throws PackageManager.NameNotFoundException, OperationFailedException {
        applyPersonalInfo(info);
    }

    protected void applyPersonalInfo(PersonalInfo info)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base-class success handling runs before the cached info and the screen are updated.
        super.onSuccess(info);
        ((TalriroApplication) activity.application).updatePersonalInfo(info);
        // The activity picks the form or the read-only view from the auth status of this info.
        activity.showPersonalInfo(info);
    }
}
