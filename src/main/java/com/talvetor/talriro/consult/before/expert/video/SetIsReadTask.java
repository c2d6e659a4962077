/*
 * Makes one background server call, checkPermission with the order id and a fixed second argument
 * of 0, through the stub set in injectMembers. There is no onSuccess or onException override, so
 * this class drops the returned value and leaves any outcome handling to the base task.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.app.Activity;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

/**
 * Marks a video consult order as read by the patient (user type 0, as the close call sends) in the
 * background; neither success nor failure is reported back.
 */
public class SetIsReadTask extends RoboAsyncTask {
    private ITalriroServerStub server;
    private long orderId;

    public SetIsReadTask(Activity context, long orderId) {
        super(context);
        this.orderId = orderId;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        server = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return server.checkPermission(orderId, 0);
    }
}
