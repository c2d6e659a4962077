package com.talvetor.talriro.common.pay;

import android.app.Activity;

/**
 * 支付方式. E 为订单信息的类型, V 为支付结果的类型; 结果经 {@link IPayment$Callback} 返回.
 */
public interface IPayment<E, V> {
    /**
     * 为收银台的订单发起支付.
     */
    void pay(Activity activity, ICashier cashier, IPayment$Callback<E, V> callback);
}
