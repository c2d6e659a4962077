/*
 * Submits an order with its payment channel, token, parameter list and mode through the server
 * stub, and reports the Integer that comes back together with a caller-supplied flag. payFlag
 * plays no part in the request and is held only so that onResult can hand it back unchanged. The
 * task is built with a null context and false for the base class. It overrides no error handler,
 * so failures reach only the base class and the listener hears only of success.
 */
package com.talvetor.talriro.common.server.task;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class GetPayTypeTask extends ProgressRoboAsyncTask {
    private String orderId;
    private String payChannel;
    private String payToken;
    private List<NameValuePair> payParams;
    private int payMode;
    private boolean payFlag;
    private OnGetPayTypeListener listener;
    private ITalriroServerStub serverStub;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return queryPayType();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        // A null result from the stub passes through this cast, and the listener then receives a
        // null Integer.
        notifySuccess((Integer) o);
    }

    public Integer queryPayType() throws OperationFailedException,
            IOException, JSONException{
        // Five of the fields go into this one call; payFlag and listener do not.
        return serverStub.submitRegistration(orderId, payChannel, payToken, payParams, payMode);
    }

    protected void notifySuccess(Integer payType)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(payType);

        if(listener != null) {
            // Example: a task built with payFlag true whose call returns 3 reports (3, true).
            listener.onResult(payType, payFlag);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    public GetPayTypeTask(String orderId, String payChannel, String payToken, List<NameValuePair> payParams,
            int payMode, boolean payFlag, OnGetPayTypeListener listener) {
        super(null, false);
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.payToken = payToken;
        this.payParams = payParams;
        this.payMode = payMode;
        this.payFlag = payFlag;
        this.listener = listener;
    }

    public interface OnGetPayTypeListener {
        void onResult(Integer payType, boolean payFlag);
    }
}
