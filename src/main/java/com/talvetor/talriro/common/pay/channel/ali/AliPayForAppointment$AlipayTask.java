/*
 * Background task behind AliPayForAppointment. On the worker thread it reads the order id and
 * coupon code from the cashier, executes a GetPayParamsForAliRequest, and posts the response's
 * sign to the UI thread wrapped in AliPayForAppointment$AlipayTask$1. Failures from the request
 * reach onException, which forwards them to payment.onTaskError so the caller's callback gets an
 * error message. The cashier and payment are fixed at construction. The activity context is cast
 * to Activity for runOnUiThread, which the Activity-typed constructor parameter allows.
 */
package com.talvetor.talriro.common.pay.channel.ali;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.entity.request.GetPayParamsForAliRequest;
import com.talvetor.talriro.common.pay.entity.response.GetPayParamsForAliResponse;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

class AliPayForAppointment$AlipayTask extends ProgressRoboAsyncTask<String> {
    AliPayForAppointment payment;

    private ITalriroServerStub serverStub;

    private ICashier cashier;
    private String payParams;

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return requestPayParams();
    }

    @Override
    protected void onSuccess(String t) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(t);
    }

    public String requestPayParams() throws OperationFailedException, IOException,
            JSONException {

    	String orderId = cashier.getOrderId();
    	String couponCode = cashier.getCouponCode();

    	// A null coupon code from the cashier is passed to the request unchanged.
    	com.talvetor.talriro.common.pay.entity.request.GetPayParamsForAliRequest  request = 
    			new GetPayParamsForAliRequest(orderId, couponCode);
    	com.talvetor.talriro.common.pay.entity.response.GetPayParamsForAliResponse  response = 
    			(GetPayParamsForAliResponse) request.execute();

    	// 切换到UI线程继续处理
    	((Activity) getActivityContext()).runOnUiThread(new AliPayForAppointment$AlipayTask$1(this, response.getSign()));
        
        // The sign travels through the UI-thread post rather than the return value, so onSuccess
        // always receives null here.
        return null;
    }

    protected void handleResult(String t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(t);
        payParams = t;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // After the base class has handled the exception, the owning payment turns it into a
        // message for its callback.
        payment.onTaskError(this, e);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    AliPayForAppointment$AlipayTask(Activity activity, AliPayForAppointment payment, ICashier cashier) {
        super(activity, false);
        this.payment = payment;
        this.cashier = cashier;
    }
}
