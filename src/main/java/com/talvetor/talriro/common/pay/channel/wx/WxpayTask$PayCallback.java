/*
 * Callback by which a WxpayTask reports either the WeChat pay parameters it fetched or the
 * exception that stopped the fetch.
 */
package com.talvetor.talriro.common.pay.channel.wx;

/**
 * 微信支付参数获取回调.
 */
public interface WxpayTask$PayCallback {
    void onParamsReceived(WxpayTask task, WeixinPayParamEntity param);

    void onParamsFailed(WxpayTask task, Exception e);
}
