/*
 * Background task that asks the server for WeChat pay parameters for the cashier's order and hands
 * them to a PayCallback. call fetches them through GetPayParamsForWXRequest, onSuccess passes the
 * result to deliverPayParams, and onException reports the failure. On both paths the base class
 * handler runs before the callback.
 */
package com.talvetor.talriro.common.pay.channel.wx;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.entity.request.GetPayParamsForWXRequest;
import com.talvetor.talriro.common.pay.entity.response.GetPayParamsForWxResponse;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

public class WxpayTask extends ProgressRoboAsyncTask {

    private ICashier cashier;
    private WxpayTask$PayCallback callback;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchPayParams();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast matches the type fetchPayParams returns, which is what call returns.
        deliverPayParams((WeixinPayParamEntity) o);
    }

    /**
     * 获取支付参数
     */
    public WeixinPayParamEntity fetchPayParams() throws OperationFailedException, IOException, JSONException {


        // The cashier's order id is sent as the request's prePayId, and the coupon code as its
        // couponId.
        String prePayId = cashier.getOrderId();
        String couponId = cashier.getCouponCode();
        // The cast expects execute to return the response that the request's parseResponse built.
        GetPayParamsForWxResponse response = (GetPayParamsForWxResponse) new GetPayParamsForWXRequest(prePayId, couponId).execute();

        // If getPayParam returns null it is passed on, and WeixinPayForAppointment$2 turns it into
        // an error report.
        return response.getPayParam();
    }

    protected void deliverPayParams(WeixinPayParamEntity weixinPayParamEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(weixinPayParamEntity);
        callback.onParamsReceived(WxpayTask.this, weixinPayParamEntity);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        callback.onParamsFailed(WxpayTask.this, e);
    }

    protected WxpayTask(Context context, ICashier cashier, WxpayTask$PayCallback callback) {
        super(context, false);
        this.cashier = cashier;
        this.callback = callback;
    }
}
