/*
 * QQ wallet payment. pay stores the callback and starts a QQPayForAppointment$QQPayTask with the
 * activity and cashier. The task calls notifyResult with a message, which reaches the callback
 * only when one was supplied.
 */
package com.talvetor.talriro.common.pay.channel.qq;

import android.app.Activity;

import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;

/**
 * QQ钱包支付.
 */
public class QQPayForAppointment implements IPayment<String, String> {
    private IPayment$Callback<String, String> callback;

    @Override
    public void pay(Activity activity, ICashier cashier, IPayment$Callback<String, String> callback) {
        this.callback = callback;
        new QQPayForAppointment$QQPayTask(activity, this, cashier).execute();
    }

    protected void notifyResult(String message) {
        if (callback != null) {
            callback.onPayResult(this, message);
        }
    }
}
