/*
 * Fetches one video consult order's detail off the UI thread through the injected server stub and
 * passes the result to an optional listener. injectMembers sets the stub, and call relies on that
 * having happened first. onSuccess casts the server's object to VideoOrderDetailEntity, and
 * onException forwards the error.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

/**
 * Loads the detail of one video consult order and hands it, or the failure, to the listener.
 */
public class GetVideoConsultOrderDetailTask extends ProgressRoboAsyncTask {
    /**
     * Null until injectMembers runs; call dereferences it.
     */
    private ITalriroServerStub server;
    private long orderId;
    private GetVideoConsultOrderDetailTask$GetVideoConsultOrderDetailListener listener;

    public GetVideoConsultOrderDetailTask(Activity context, long orderId,
            GetVideoConsultOrderDetailTask$GetVideoConsultOrderDetailListener listener) {
        super(context);
        this.orderId = orderId;
        this.listener = listener;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        server = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return server.getVideoOrderDetail(orderId);
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(t);
        // The listener may be null; the base-class handling above still runs first.
        if (listener != null) {
            // The cast assumes getVideoOrderDetail returned a VideoOrderDetailEntity; any other
            // type throws ClassCastException here.
            listener.onDetailLoaded((VideoOrderDetailEntity) t);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onDetailFailed(e);
        }
    }
}
