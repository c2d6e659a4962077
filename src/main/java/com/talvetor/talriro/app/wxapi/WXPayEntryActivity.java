/*
 * Uses WXEntryActivity's intent handling and finish, but replaces onResp, so only payment
 * responses are handled here.
 */
package com.talvetor.talriro.app.wxapi;

import com.talvetor.talriro.common.pay.channel.wx.WeixinPayForAppointment;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * 微信支付回调页. 微信的支付结果连同支付请求的 extData(类型;订单号)交给等待该订单的微信支付,
 * 由收银台显示; 然后关闭.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            // The payment request's extData and the error code go to WeixinPayForAppointment as
            // they arrived. Non-payment responses, auth ones included, are ignored here.
            WeixinPayForAppointment.sendPayAnswer(this, ((PayResp) resp).extData, resp.errCode);
        }
    }
}
