/*
 * Obtains a signed parameter string for a doctor, optionally with an extra id, and passes it to an
 * optional listener together with the doctor id. The three-argument constructor delegates to the
 * four-argument one with a null extraId, so both forms share one place where fields are set. It
 * extends the plain RoboAsyncTask and adds no onException override, so failures never reach the
 * listener.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetH5UrlTask extends RoboAsyncTask {
    private GetH5UrlListener listener;
    private String doctorId;
    private ITalriroServerStub serverStub;
    private String extraId;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadH5Url();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((String) o);
    }

    public GetH5UrlTask(Context context, String doctorId, GetH5UrlListener listener) {
        // Delegates with extraId null, which is then what the stub call receives.
        this(context, doctorId, null, listener);
    }

    public GetH5UrlTask(Context context, String doctorId, String extraId, GetH5UrlListener listener) {
        super(context);
        this.listener = listener;
        this.extraId = extraId;
        this.doctorId = doctorId;
    }

    public String loadH5Url() throws OperationFailedException, IOException, JSONException {
        // The returned string is what the listener later receives as signedParams.
        return serverStub.getSignedParams(doctorId, extraId);
    }

    protected void notifySuccess(String url) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(url);

        if (listener != null) {
            // Echoes the doctor id back, so one listener can serve tasks for several doctors.
            listener.onGetUrlResult(doctorId, url);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    public interface GetH5UrlListener {
        public void onGetUrlResult(String doctorId, String signedParams);
    }
}
