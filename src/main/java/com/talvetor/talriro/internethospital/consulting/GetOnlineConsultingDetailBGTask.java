/*
 * Fetches the detail entity of one online consultation on a plain RoboAsyncTask, without the
 * progress base class, and reports it to an optional listener. injectMembers supplies the server
 * stub, call performs the request, and onSuccess casts the result and forwards it through
 * deliverDetail. Exceptions and interruptions both go to the same onFailed callback, so a listener
 * handles them as one failure case.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class GetOnlineConsultingDetailBGTask extends RoboAsyncTask {

    public GetOnlineConsultingDetailBGTask(long consultId,
            GetOnlineConsultingDetailBGTask$GetOnlineConsultingDetailBGListener listener) {
        super(null);
        this.consultId = consultId;
        this.listener = listener;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // serverStub stays null until this runs, and getConsultingDetail reads it without a check.
        serverStub = (ITalriroServerStub) InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    public Object call() throws OperationFailedException, IOException,
            JSONException {
        return getConsultingDetail();
    }

    @Override
    protected void onSuccess(Object param) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // call returns only what getOnlineConsultingDetail produces, so this cast matches the
        // value handed over from call.
        deliverDetail((OnlineConsultingDetailEntity) param);
    }

    public OnlineConsultingDetailEntity getConsultingDetail() throws OperationFailedException,
            IOException, JSONException {
        return serverStub.getOnlineConsultingDetail(consultId);
    }

    protected void deliverDetail(OnlineConsultingDetailEntity detail)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // The superclass success handler runs before the listener is told.
        super.onSuccess(detail);
        if (listener != null) {
            listener.onSuccess(detail);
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
        // Interruption is reported through onFailed with the interrupting exception, after the
        // base interruption handling.
        super.onInterrupted(e);
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    private ITalriroServerStub serverStub;
    private long consultId;
    private GetOnlineConsultingDetailBGTask$GetOnlineConsultingDetailBGListener listener;
}
