/*
 * Sends an order submission entity to the server stub and forwards the string it gets back, or the
 * failure, to an optional listener. The constructor passes a null context and false to the
 * progress base class. Only injectMembers sets serverStub, so the stub is not available until that
 * has run. onSuccess casts loadImageUrl's result back to String, and notifySuccess runs the base
 * handler before calling the listener.
 */
package com.talvetor.talriro.common.server.task;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetImageForZhejiangTask extends ProgressRoboAsyncTask {
    /**
     * Passed to the stub unchanged; this task neither reads nor checks it.
     */
    private OrderSubmitEntity orderSubmit;
    private ITalriroServerStub serverStub;
    private GetImageForZhejiangListener listener;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadImageUrl();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((String) o);
    }
 
    public String loadImageUrl() throws OperationFailedException,
            IOException, JSONException{
        // Whatever the stub returns, null included, is what onResult receives.
        return serverStub.getOrderPayParams(orderSubmit);
    }

    protected void notifySuccess(String res)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(res);

        if(listener != null) {
            listener.onResult(res);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if(listener != null) {
            // The listener gets the same exception the base handler saw.
            listener.onError(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    /**
     * Built with no context and the second flag false, for the order and the listener given.
     */
    public GetImageForZhejiangTask(OrderSubmitEntity orderSubmit, GetImageForZhejiangListener listener) {
        super(null, false);
        this.orderSubmit = orderSubmit;
        this.listener = listener;
    }

    public interface GetImageForZhejiangListener {
        void onResult(String result);

        void onError(Exception e);
    }
}
