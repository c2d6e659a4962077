/*
 * Loads a doctor's home page together with its notifications and hands the result, or the error,
 * to an optional listener. loadDoctorHome treats the home page fetch as required and the
 * notification fetch as optional. Any failure of the notification fetch, including a null return
 * whose getList() then throws, just leaves notifications null. Results come back through
 * onSuccess, which casts them and forwards them via notifySuccess; failures come through
 * onException with the original exception.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class GetDoctorHomeTask extends ProgressRoboAsyncTask {
    private String doctorId;
    private GetDoctorHomeListener listener;
    private ITalriroServerStub serverStub;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadDoctorHome();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((DoctorHomePageEntity) o);
    }

    public GetDoctorHomeTask(Context context, String doctorId, GetDoctorHomeListener listener) {
        super(context);
        this.doctorId = doctorId;
        this.listener = listener;
    }

    public DoctorHomePageEntity loadDoctorHome() throws OperationFailedException, IOException, JSONException {
        // Not wrapped in a try, so its exceptions end the task and go to onException.
        DoctorHomePageEntity doctorHome = serverStub.getDoctorHomePage(doctorId);
        try {
            doctorHome.setNotifications(serverStub.getDoctorNotifications(1, 1, doctorId).getList());
        } catch (Exception e) {
            doctorHome.setNotifications((List) null);
        }
        return doctorHome;
    }

    protected void notifySuccess(DoctorHomePageEntity doctorHome) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base handler runs first, then the listener.
        super.onSuccess(doctorHome);

        if(listener != null) {
            listener.onDoctorHomeLoaded(doctorHome);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if(listener != null) {
            listener.onDoctorHomeError(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    public interface GetDoctorHomeListener {
        void onDoctorHomeLoaded(DoctorHomePageEntity doctorHomePage);

        void onDoctorHomeError(Exception exception);
    }
}
