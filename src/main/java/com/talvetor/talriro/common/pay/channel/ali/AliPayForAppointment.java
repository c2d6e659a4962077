/*
 * Alipay payment for an order. pay stores the callback and starts an
 * AliPayForAppointment$AlipayTask, which later reaches either onTaskError or onAlipayResult. Both
 * forward a text result to the stored callback when one was supplied.
 */
package com.talvetor.talriro.common.pay.channel.ali;

import android.app.Activity;

import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;

/**
 * <p>
 * 挂号支付宝支付.<br/>
 * </p>
 */
public class AliPayForAppointment implements IPayment<String, String> {
    private IPayment$Callback<String, String> callback;

    @Override
    public void pay(Activity activity, ICashier cashier, IPayment$Callback<String, String> callback) {
        // Kept in a field because results arrive asynchronously; a second pay call replaces it, so
        // earlier tasks also report to the newest callback.
        this.callback = callback;
        new AliPayForAppointment$AlipayTask(activity, this, cashier).execute();
    }

    public void onTaskError(AliPayForAppointment$AlipayTask alipayTask, Exception e) {
        if (callback != null) {
            callback.onPayResult(this, ExceptionUtils.getErrorMessage(e));
        }
	}

    /**
     * 支付宝返回结果, 原样交给回调.
     */
    void onAlipayResult(String result) {
        if (callback != null) {
            callback.onPayResult(this, result);
        }
    }

}
