/*
 * Runs a payment with an order string that was signed before it got here. run starts a new thread
 * for the blocking Alipay PayTask call, then posts the result string back to the UI thread, where
 * it goes to the task's payment through onAlipayResult.
 */
package com.talvetor.talriro.common.pay.channel.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * 用服务端签好的订单串调起支付宝; 支付宝须在工作线程调用, 结果回到UI线程交给支付方式.
 */
class AliPayForAppointment$AlipayTask$1 implements Runnable {
    final AliPayForAppointment$AlipayTask task;
    private final String sign;

    AliPayForAppointment$AlipayTask$1(AliPayForAppointment$AlipayTask task, String sign) {
        this.task = task;
        this.sign = sign;
    }

    @Override
    public void run() {
        // The cast requires the task's context to be an Activity, because both PayTask and
        // runOnUiThread need one.
        final Activity activity = (Activity) task.getActivityContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(sign, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        task.payment.onAlipayResult(result);
                    }
                });
            }
        }).start();
    }
}
