/*
 * Fetches the count entity for one consult id from the server stub in the background and hands it
 * to an optional listener. call runs fetchConsultCount off the UI path, and the base class then
 * routes the result to onSuccess, which casts it and passes it to deliverResult. Failures reach
 * onException, which notifies the same listener. The server field is set only in injectMembers, so
 * it must run before call.
 */
package com.talvetor.talriro.consult.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetConsultCountEntityTask extends
        ProgressRoboAsyncTask {
    private ITalriroServerStub server;
    private long consultId;
    private GetConsultCountEntityListener listener;

    public ConsultCountEntity fetchConsultCount() throws OperationFailedException,
    IOException, JSONException {
        return server.getConsultCount(consultId);
    }

    /**
     * Runs the base success handling first, then notifies the listener; a null listener is allowed
     * and simply skipped.
     */
    protected void deliverResult(ConsultCountEntity result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if(listener != null){
            listener.onConsultCountLoaded(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        // The base handling runs before the listener is told, and a null listener is skipped here
        // too.
        super.onException(e);
        if(listener != null){
            listener.onConsultCountFailed(e);
        }
    }

    public GetConsultCountEntityTask(Activity context,long consultId, GetConsultCountEntityListener listener) {
        super(context,false,false);
        this.consultId = consultId;
        this.listener = listener;
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast holds because call returns the ConsultCountEntity from fetchConsultCount.
        deliverResult((ConsultCountEntity)result);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchConsultCount();
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        server = (ITalriroServerStub) bind(ITalriroServerStub.class);
    }
}
