/*
 * Runs a server request for one order id with progress UI, then tells a listener whether it
 * worked. The constructor supplies the context, order id and listener, and injectMembers fills
 * talriroServer through InjectHelper before call() uses it. call() returns deleteOrder's string,
 * and onSuccess passes it to notifySuccess, which runs the base handling and then calls the
 * listener's no-argument onSuccess, so the string itself is not passed on. Errors go through
 * onException to listener.onException. A null listener silences both callbacks.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class CommonDeleteOrderTask extends ProgressRoboAsyncTask<String> {
    private ITalriroServerStub talriroServer;
    private CommonDeleteOrderTask$DeleteMedicineOrderListener listener;
    private String orderId;

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return deleteOrder();
    }

    @Override
    protected void onSuccess(String s) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess(s);
    }

    public CommonDeleteOrderTask(Context context, String orderId, CommonDeleteOrderTask$DeleteMedicineOrderListener listener) {
        super(context);
        this.orderId = orderId;
        this.listener = listener;
    }

    public String deleteOrder() throws OperationFailedException, IOException, JSONException {
        return talriroServer.getQrCodeUrl(orderId);
    }

    protected void notifySuccess(String s) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(s);
        if(listener != null)
            listener.onSuccess();
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if(listener != null)
            listener.onException(e);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        talriroServer = InjectHelper.getInstance(ITalriroServerStub.class);
    }
}
