/*
 * Fetches a user level for one consultation id in the background and hands the Integer result to
 * an optional listener. The framework first calls injectMembers to fill serverStub, then runs
 * call, whose return value reaches onSuccess. Failures reach onException instead. Both outcomes
 * run the superclass handler first and only then notify the listener.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class CheckImageLimtTask extends ProgressRoboAsyncTask {

    public CheckImageLimtTask(long consultId, CheckImageLimtTask$CheckImageLimtListener listener) {
        super(null, false);
        this.consultId = consultId;
        this.listener = listener;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The stub is looked up here rather than passed to the constructor, so call depends on
        // injectMembers having run first.
        serverStub = (ITalriroServerStub) InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    public Object call() throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException {
        return checkImageLimit();
    }

    @Override
    protected void onSuccess(Object param) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast holds because call returns the Integer from getUserLevel; if call returned
        // another type, this line would throw ClassCastException.
        deliverResult((Integer) param);
    }

    public Integer checkImageLimit() throws LoginTokenErrorException,
            UserRegOperationFailedException, IOException, JSONException {
        return serverStub.getUserLevel(consultId);
    }

    protected void deliverResult(Integer levelId) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // Base handling runs before the listener, so the listener sees whatever state the progress
        // base class leaves after success.
        super.onSuccess(levelId);
        if (listener != null) {
            listener.onSuccess(levelId);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    private ITalriroServerStub serverStub;
    private CheckImageLimtTask$CheckImageLimtListener listener;
    private long consultId;
}
