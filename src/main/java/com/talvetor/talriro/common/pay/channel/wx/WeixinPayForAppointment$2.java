/*
 * Callback that WeixinPayForAppointment.pay hands to WxpayTask, carrying the order id; it forwards
 * the fetched parameters to launchWeixinPay or an error text to reportError.
 */
package com.talvetor.talriro.common.pay.channel.wx;

class WeixinPayForAppointment$2 implements WxpayTask$PayCallback {
    String orderInfo;
    WeixinPayForAppointment appointment;

    WeixinPayForAppointment$2(WeixinPayForAppointment appointment, String orderInfo) {
        this.appointment = appointment;
        this.orderInfo = orderInfo;
    }

    /**
     * 获取支付参数成功
     */
    @Override
    public void onParamsReceived(WxpayTask task, WeixinPayParamEntity param) {
        // A null entity is treated as failure, so from here launchWeixinPay is only called with a
        // non-null entity.
        if (param != null) {
            appointment.launchWeixinPay(orderInfo, param);
        } else {
            appointment.reportError("获取支付参数失败");
        }
    }

    @Override
    public void onParamsFailed(WxpayTask task, Exception e) {
        appointment.reportError("获取支付参数失败" + e.getMessage());
    }
}
