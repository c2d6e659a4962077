/*
 * Sends one order message to the server and tells a listener once the call succeeds. The
 * constructor stores the order id, message type and listener, and injectMembers supplies the
 * server stub. call() runs sendOrderMessage. onSuccess passes the result to notifySuccess, which
 * runs the base success handling and then the listener callback.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class RequestOrderMessageTask extends ProgressRoboAsyncTask {
    private ITalriroServerStub serverStub;
    private String orderId;
    private int messageType;
    private RequestOrderMessageTask$RequestOrderMessageListener listener;

    @Override
    public Object call() throws OperationFailedException, IOException,
            JSONException {
        return sendOrderMessage();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        notifySuccess((String) result);
    }

    public RequestOrderMessageTask(Activity context, String orderId,
                                   int messageType, RequestOrderMessageTask$RequestOrderMessageListener listener) {
        super(context);
        this.orderId = orderId;
        this.messageType = messageType;
        this.listener = listener;
    }

    public String sendOrderMessage() throws OperationFailedException,
            IOException, JSONException {
        // Any value from updateSettingInt is ignored and the method returns null, so onSuccess
        // casts null to String.
        serverStub.updateSettingInt(orderId, messageType);
        return null;
    }

    protected void notifySuccess(String result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // The base success handling runs before the listener is told. A null listener is skipped,
        // so the task can run without one.
        super.onSuccess(result);
        if (listener != null) {
            listener.onOrderMessageRequested();
        }
    }


    @Override
    protected void injectMembers() {
        super.injectMembers();
        // serverStub is set only here, so sendOrderMessage needs injectMembers to have run before
        // call().
        serverStub = bind(ITalriroServerStub.class);
    }
}
