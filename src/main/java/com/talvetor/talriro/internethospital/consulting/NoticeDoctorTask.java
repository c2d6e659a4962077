/*
 * Sends one request for a consultation through the server stub on the progress task base and
 * reports the outcome to an optional listener. Unlike tasks built with a null context, this one
 * passes its Context to the base class. The stub comes from injectMembers. call runs noticeDoctor,
 * which discards the server's reply, so success means only that the stub call returned without
 * throwing.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class NoticeDoctorTask extends ProgressRoboAsyncTask {

    private Long consultId;
    /**
     * Both fields are fixed by the constructor. The listener may be null, and every callback then
     * checks for that.
     */
    private NoticeDoctorTask$NoticeDoctorListener listener;

    /**
     * 通知医生。
     */
    public NoticeDoctorTask(Context context, Long consultId, NoticeDoctorTask$NoticeDoctorListener listener) {
        super(context);
        this.consultId = consultId;
        this.listener = listener;
    }

    public String noticeDoctor() throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException {
        // The stub's return value is ignored. The constant second argument goes to the server
        // unchanged.
        serverStub.getLoginToken(consultId, 5);
        // onSuccess and the listener therefore always receive null, so callers must not depend on
        // the string.
        return null;
    }

    @Override
    public Object call() throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException {
        return noticeDoctor();

    }

    @Override
    protected void onSuccess(Object photoStr) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The parameter is always the null from noticeDoctor; the cast to String accepts it.
        deliverResult((String) photoStr);
    }

    protected void deliverResult(String photoStr) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling runs before the listener.
        super.onSuccess(photoStr);
        if (this.listener != null) {
            this.listener.onSuccess(photoStr);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (this.listener != null) {
            this.listener.onFailed(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Replaces whatever serverStub held with the instance from InjectHelper; noticeDoctor
        // needs this before call runs.
        serverStub = (ITalriroServerStub) InjectHelper.getInstance(ITalriroServerStub.class);
    }

    ITalriroServerStub serverStub;
}
