/*
 * Runs an Alipay payment as a background task: call() gets the payment info for the order from the
 * server stub and passes it to the Alipay SDK. If Result.isSuccess accepts the SDK's result, the
 * order state is saved in local storage. The raw result string then goes to onSuccess, which
 * passes it through handleResult to the optional callback, while failures reach onException and
 * the callback's exception hook.
 */
package com.talvetor.talriro.common.pay.channel.ali;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.alipay.sdk.app.PayTask;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;

import java.io.IOException;

import org.json.JSONException;

public class AlipayTask extends ProgressRoboAsyncTask<String> {

    private ITalriroServerStub serverStub;

    private AlipayTask$PayCallback payCallback;

    private String orderId;

    private String result;

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return pay();
    }

    @Override
    protected void onSuccess(String t) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(t);
    }

    public String pay() throws OperationFailedException, IOException, JSONException {
        String payInfo = serverStub.getImageUrl(orderId);
        // This SDK call blocks until the payment flow ends, so it runs inside call() off the UI
        // thread, and the true flag asks the SDK to show its own loading view.
        String payResult = new PayTask((Activity) context).pay(payInfo, true);
        if (Result.isSuccess(payResult)) {
            StorageManager manager = StorageManager.getInstance(context);
            manager.savePayOrderState(getOrderId(), "appointment", 0);
        }
        return payResult;
    }

    protected void handleResult(String t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // Calls the base onSuccess directly, because calling this class's override would loop back
        // here.
        super.onSuccess(t);
        result = t;
        if (payCallback != null) {
            payCallback.onPaySuccess(this, t);
        }

    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (payCallback != null) {
            payCallback.onPayException(this, e);
        }
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The stub is bound here, so pay() depends on injection having run before call().
        serverStub = bind(ITalriroServerStub.class);
    }

    public AlipayTask(Activity activity, String orderId, AlipayTask$PayCallback payCallback) {
        super(activity, false);
        this.orderId = orderId;
        this.payCallback = payCallback;
    }
}
