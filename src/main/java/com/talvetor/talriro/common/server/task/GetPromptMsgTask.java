/*
 * Fetches a string for an owner id and key from the server stub and reports it, or the failure, to
 * an optional listener. call() returns loadPromptMsg's string, onSuccess casts it back, and
 * notifySuccess runs the base handler before calling the listener. onException does the same for
 * errors, base handler first and then onPromptMsgError. It extends the plain RoboAsyncTask rather
 * than the progress variant.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetPromptMsgTask extends RoboAsyncTask {
    private long ownerId;
    private String promptKey;
    private GetPrompMsgListener listener;
    private ITalriroServerStub serverStub;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadPromptMsg();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((String) o);
    }

    public GetPromptMsgTask(Context context, long ownerId, String promptKey,
                            GetPrompMsgListener getPrompMsgListener) {
        super(context);
        this.ownerId = ownerId;
        this.promptKey = promptKey;
        // The listener may be null, in which case results and errors go only to the base handlers.
        this.listener = getPrompMsgListener;
    }

    public String loadPromptMsg() throws OperationFailedException,
            IOException, JSONException{
        // The returned value is passed to the listener as the prompt message, with no change or
        // check here.
        return serverStub.getEncryptedParam(ownerId, promptKey);
    }

    protected void notifySuccess(String prompt)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(prompt);

        if(listener != null) {
            listener.onPromptMsgLoaded(prompt);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if(listener != null) {
            // Errors reach the listener with the original exception, after the base handler has
            // seen it.
            listener.onPromptMsgError(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    public interface GetPrompMsgListener {
        void onPromptMsgLoaded(String msg);

        void onPromptMsgError(Exception e);
    }
}
