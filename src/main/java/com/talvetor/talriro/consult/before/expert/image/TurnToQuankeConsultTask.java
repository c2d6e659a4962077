/*
 * Asks the server stub for an auth token for one consult id in the background and passes the
 * token, or the failure, to an optional listener. serverStub is set only in injectMembers, so call
 * depends on that having run first.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class   TurnToQuankeConsultTask extends ProgressRoboAsyncTask<String> {

    private TurnToQuankeConsultTask$TurnToQuankeConsultListener listener;
    private String consultId;

    private ITalriroServerStub serverStub;

    public TurnToQuankeConsultTask(Activity context, String consultId, TurnToQuankeConsultTask$TurnToQuankeConsultListener listener) {
        super(context);
        this.consultId = consultId;
        this.listener = listener;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return requestTurnToQuanke();
    }

    /**
     * Its returned token becomes the argument of onSuccess.
     */
    public String requestTurnToQuanke() throws OperationFailedException, IOException, JSONException {
        return serverStub.getAuthToken(consultId);
    }

    @Override
    protected void onSuccess(String authToken) throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(authToken);
    }

    /**
     * The base success handling runs first. With no listener the token is dropped.
     */
    protected void handleResult(String authToken) throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(authToken);
        if (listener != null) {
            listener.onTurnToQuankeSuccess(authToken);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onTurnToQuankeFailed(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
    }
}
