/*
 * Sends a video action request for a record id and action type through the injected server stub,
 * as a background task with listener callbacks. injectMembers sets talriroServer through
 * InjectHelper, and call() needs it set because performAction passes recordId and actionType
 * straight to getLoginToken. Whatever performAction returns is what onSuccess, through
 * notifySuccess, hands to the listener. Failures reach onException, which runs the base handling
 * and then forwards the exception. The listener is optional, and both callbacks check it for null
 * first.
 */
package com.talvetor.talriro.internethospital.video;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class VideoActionTask extends RoboAsyncTask<String> {
    ITalriroServerStub talriroServer;
    private VideoActionTask$VideoActionListener listener;
    private Long recordId;
    private int actionType;

    @Override
    public String call() throws LoginTokenErrorException, UserRegOperationFailedException, IOException, JSONException {
        return performAction();
    }

    @Override
    protected void onSuccess(String loginToken) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess(loginToken);
    }

    /**
     * Nothing from the server call is kept; the task's result is the literal null returned below.
     */
    public String performAction() throws LoginTokenErrorException, UserRegOperationFailedException, IOException, JSONException {
        talriroServer.getLoginToken(recordId, actionType);
        return null;
    }

    /**
     * Base success handling runs before the listener is told.
     */
    protected void notifySuccess(String loginToken) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(loginToken);
        if (listener != null) {
            listener.onSuccess(loginToken);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onException(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        talriroServer = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    protected VideoActionTask() {
        super(null);
    }
}
