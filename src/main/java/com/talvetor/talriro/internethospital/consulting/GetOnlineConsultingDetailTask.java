/*
 * Fetches the detail entity of one online consultation on the progress task base and passes it to
 * an optional listener. Instances are created only through the protected no-argument constructor.
 * consultId and listener are not given to that constructor. injectMembers sets the server stub
 * before call runs the request. Interruption is not overridden, so the listener hears only of
 * success or exception.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class GetOnlineConsultingDetailTask extends ProgressRoboAsyncTask {

    protected GetOnlineConsultingDetailTask() {
        super(null, false);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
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
        // The cast mirrors call, which returns the entity from getConsultingDetail.
        deliverDetail((OnlineConsultingDetailEntity) param);
    }

    public OnlineConsultingDetailEntity getConsultingDetail() throws OperationFailedException,
            IOException, JSONException {
        return serverStub.getOnlineConsultingDetail(consultId);
    }

    protected void deliverDetail(OnlineConsultingDetailEntity detail)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling comes first, and the listener is skipped when it is null.
        super.onSuccess(detail);
        if (listener != null) {
            listener.onSuccess(detail);
        }
    }

    @Override
    protected void onException(Exception e) {
        // The listener receives the same exception the base handler processed.
        super.onException(e);
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    private ITalriroServerStub serverStub;
    private long consultId;
    private GetOnlineConsultingDetailTask$GetOnlineConsultingDetailListener listener;
}
