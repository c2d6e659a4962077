/*
 * Background task that sends a consult-doctor application to the server and then notifies a
 * refresh listener. call runs submitUpdate off the UI thread. On success, the base class's
 * onSuccess runs first, then the listener's onRefresh so the list can reload. serverStub is filled
 * in injectMembers and must be bound before call runs.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class ConsultDoctorApplyUpdateTask extends ProgressRoboAsyncTask<String> {
    private int applyId;
    private ConsultDoctorApplyEntity applyEntity;
    private ConsultApplyListRefreshListener refreshListener;

    ITalriroServerStub serverStub;

    /**
     * Built with a null activity and no progress shown, for the apply, its id and the listener given.
     */
    protected ConsultDoctorApplyUpdateTask(ConsultDoctorApplyEntity applyEntity, int applyId, ConsultApplyListRefreshListener refreshListener){
        super(null,false);
        this.applyEntity = applyEntity;
        this.applyId = applyId;
        this.refreshListener = refreshListener;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return submitUpdate();
    }

    @Override
    protected void onSuccess(String t) throws PackageManager.NameNotFoundException, OperationFailedException {
        onUpdateResult(t);
    }

    public String submitUpdate() throws OperationFailedException, IOException, JSONException {
        // The server call's return value is discarded; the task's result is always null, so
        // onSuccess receives null.
        serverStub.applyConsultDoctor(applyEntity, applyId);
        return null;
    }

    protected void onUpdateResult(String followupdoctor) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(followupdoctor);
        notifyRefreshListener();
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

    private void notifyRefreshListener() {
        // A null listener is allowed; the update still completes, just without a refresh.
        if(refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }
}
