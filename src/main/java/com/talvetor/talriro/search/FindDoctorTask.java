/*
 * Looks up a doctor by mobile number through the server stub and hands a non-null result to a
 * listener. injectMembers binds the stub, and call() runs queryDoctor. onSuccess casts the result
 * and passes it to notifyResult, which runs the base success handling before the listener
 * callback.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class FindDoctorTask extends ProgressRoboAsyncTask {

    /**
     * Set only in injectMembers, which queryDoctor depends on having run.
     */
    ITalriroServerStub serverStub;
    private String mobile;
    private FindDoctorTask$IFindDoctor listener;

    public FindDoctorTask(Activity context, String mobile, FindDoctorTask$IFindDoctor listener) {
        super(context);

        this.mobile = mobile;
        this.listener = listener;
    }


    @Override
    protected void injectMembers() {
        super.injectMembers();

        serverStub = bind(ITalriroServerStub.class);

    }

    @Override
    public Object call() throws OperationFailedException, IOException,
            JSONException {
        return queryDoctor();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        notifyResult((FindDoctorEntity) result);
    }


    public FindDoctorEntity queryDoctor() throws OperationFailedException,
            IOException, JSONException {
        // Returns whatever the stub gives, possibly null. notifyResult filters out null.
        return serverStub.findDoctorByMobile(mobile);
    }


    protected void notifyResult(FindDoctorEntity result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // A null result is dropped, so the listener hears nothing. For any other result, the
        // listener must be non-null or a NullPointerException follows.
        if (result != null) {
            listener.onFindDoctorResult(result);
        }
    }
}
