package com.talvetor.talriro.common.pay;

/**
 * 支付方式. E 为订单信息的类型, V 为支付结果的类型; 结果经 {@link IPayment$Callback} 返回.
 */
public interface IPayment<E, V> {
}
