/*
 * Asks the server stub for a doctor's purchase status for one schedule and hands the result to an
 * optional listener. call() returns the DoctorIsBuyEntity from queryDoctorIsBuy, onSuccess casts
 * it back and routes it through notifySuccess, and onException forwards the error, each path
 * running the base class handler first. serverStub is assigned only in injectMembers, so
 * queryDoctorIsBuy needs that to have run first.
 */
package com.talvetor.talriro.common.server.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class CheckWhetherCanVideoTask extends ProgressRoboAsyncTask {
    private String doctorId;
    private long scheduleId;

    private CheckWhetherCanVideoListener listener;

    /**
     * Package-private, unlike the other fields; it stays null until injectMembers binds it.
     */
    ITalriroServerStub serverStub;

    public CheckWhetherCanVideoTask(Activity activity, String doctorId, long scheduleId, CheckWhetherCanVideoListener listener) {
        super(activity);
        this.doctorId = doctorId;
        this.scheduleId = scheduleId;
        this.listener = listener;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return queryDoctorIsBuy();
    }

    public DoctorIsBuyEntity queryDoctorIsBuy() throws OperationFailedException,
            IOException, JSONException{
        return serverStub.getDoctorPurchaseStatus(doctorId, scheduleId);
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast holds because call() only ever returns what queryDoctorIsBuy returns.
        notifySuccess((DoctorIsBuyEntity) o);
    }

    protected void notifySuccess(DoctorIsBuyEntity res)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base handler runs before the listener hears of the result.
        super.onSuccess(res);

        // A null listener is allowed; the result then goes only to the base handler.
        if(listener != null) {
            listener.notifySuccess(res);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if(listener != null) {
            listener.onError(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    public interface CheckWhetherCanVideoListener {
        void notifySuccess(DoctorIsBuyEntity doctorIsBuyEntity);

        void onError(Exception e);
    }
}
