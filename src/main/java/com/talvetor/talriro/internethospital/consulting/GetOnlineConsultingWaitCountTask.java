/*
 * Asks the server for the waiting count of one online consultation on a plain RoboAsyncTask and
 * forwards the Integer to an optional listener. Instances come from the protected constructor.
 * injectMembers provides the stub, call fetches the count, and onSuccess casts it and passes it
 * through deliverCount. Both exceptions and interruptions end in the listener's onFailed.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class GetOnlineConsultingWaitCountTask extends RoboAsyncTask {

    protected GetOnlineConsultingWaitCountTask() {
        super(null);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = (ITalriroServerStub) InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return getWaitCount();
    }

    @Override
    protected void onSuccess(Object param) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The value is the Integer returned by getWaitCount through call, so this cast matches it.
        deliverCount((Integer) param);
    }

    public Integer getWaitCount() throws OperationFailedException, IOException, JSONException {
        return serverStub.getOnlineConsultingWaitCount(consultId);
    }

    protected void deliverCount(Integer count) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // The superclass handler runs before the listener so its bookkeeping is done first.
        super.onSuccess(count);
        if (listener != null) {
            listener.onSuccess(count);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    @Override
    protected void onInterrupted(Exception e) {
        // Interruption is treated as a failure for the listener, just like onException.
        super.onInterrupted(e);
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    private ITalriroServerStub serverStub;
    private long consultId;
    private GetOnlineConsultingWaitCountTask$GetOnlineConsultingWaitCountListener listener;
}
