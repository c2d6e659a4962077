/*
 * Runs setConsultStatus for an order id and a user type in the background using the injected
 * server stub, then reports plain success or the exception to an optional listener. call returns
 * an empty string rather than the server's answer, so onSuccess receives no data and the listener
 * gets none.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

/**
 * Closes a video consult on the server for the given user type and tells the listener whether
 * that worked.
 */
public class VideoConsultCloseTask extends RoboAsyncTask {
    private ITalriroServerStub server;
    private long orderId;
    /**
     * Passed unchanged as the second argument of setConsultStatus; no value is checked here.
     */
    private int userType;
    private VideoConsultCloseTask$VideoConsultCloseListener listener;

    public VideoConsultCloseTask(Activity context, long orderId, int userType,
            VideoConsultCloseTask$VideoConsultCloseListener listener) {
        super(context);
        this.orderId = orderId;
        this.userType = userType;
        this.listener = listener;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        server = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        // The return value is ignored, and a thrown exception ends call before the return.
        server.setConsultStatus(orderId, userType);
        return "";
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(t);
        // A null listener is allowed; then only the base-class handling runs.
        if (listener != null) {
            listener.onCloseSuccess();
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onCloseFailed(e);
        }
    }
}
