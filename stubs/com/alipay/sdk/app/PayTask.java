/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask). Alipay is not reached
 * here, so the order stays unpaid: pay answers as Alipay does when the payment is not made,
 * resultStatus 6001 (the user left the payment). Only a test may call setPaid(true), after which
 * pay answers 9000 with the order string and success="true" as its result. An empty order string
 * answers 4001 (bad data). No registry serves the Alipay SDK.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payments go through. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * isShowPayLoading is ignored here, whereas the real PayTask shows a loading view when it is
     * true.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (orderInfo == null || orderInfo.length() == 0) {
            return "resultStatus={4001};memo={数据格式不正确};result={}";
        }
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }
}
