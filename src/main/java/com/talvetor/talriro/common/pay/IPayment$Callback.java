/*
 * Receives a payment's outcome text, either a result or an error message, along with the payment
 * that produced it.
 */
package com.talvetor.talriro.common.pay;

public interface IPayment$Callback<E, V> {
    /**
     * 返回支付结果文本信息.
     * 
     * @param payment 支付方式
     * @param payResult 支付返回的结果或错误信息.
     */
    void onPayResult(IPayment<E, V> payment, String payResult);
}
