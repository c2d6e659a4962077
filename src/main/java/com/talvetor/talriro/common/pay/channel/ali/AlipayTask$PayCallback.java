/*
 * Callback by which an AlipayTask reports either the result string of a payment or the exception
 * that stopped it.
 */
package com.talvetor.talriro.common.pay.channel.ali;

/**
 * 支付宝支付结果回调.
 */
public interface AlipayTask$PayCallback {
    /**
     * @param result 支付宝返回的结果串
     */
    void onPaySuccess(AlipayTask task, String result);

    void onPayException(AlipayTask task, Exception e);
}
