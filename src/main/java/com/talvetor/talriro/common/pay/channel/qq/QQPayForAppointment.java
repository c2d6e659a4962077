package com.talvetor.talriro.common.pay.channel.qq;

import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;

/**
 * QQ钱包支付.
 */
public class QQPayForAppointment implements IPayment<String, String> {
    private IPayment$Callback<String, String> callback;

    protected void notifyResult(String message) {
        if (callback != null) {
            callback.onPayResult(this, message);
        }
    }
}
