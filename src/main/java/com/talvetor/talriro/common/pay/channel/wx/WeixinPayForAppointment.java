/*
 * Runs one WeChat payment: pay stores the activity, cashier and callback, then starts WxpayTask to
 * fetch the signed parameters for the cashier's order. When they arrive, launchWeixinPay sends a
 * PayReq to WeChat and registers a local broadcast receiver keyed by the request's extData.
 * sendPayAnswer broadcasts WeChat's answer, and the matching receiver passes its errCode to
 * onPayAnswer. Errors and answers reach the same callback method, so callers tell success apart by
 * comparing the text with RESULT_PAID.
 */
package com.talvetor.talriro.common.pay.channel.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Weixin payment for an appointment order; outcomes are reported back through the callback. WeChat
 * answers the pay request to wxapi.WXPayEntryActivity, which hands the answer back here by the
 * request's extData.
 */
public class WeixinPayForAppointment implements IPayment<String, String> {
    /** What the callback gets when WeChat answers paid; any other answer comes as why not. */
    public static final String RESULT_PAID = "paid";
    /**
     * Shared by sendPayAnswer's broadcast and the receiver's filter; both must use this one string
     * for an answer to arrive.
     */
    private static final String ACTION_PAY_ANSWER = "com.talvetor.talriro.WEIXIN_PAY_ANSWER";

    /**
     * Set by pay; launchWeixinPay needs it as the context for the WeChat API and the broadcast
     * manager, so pay must run first.
     */
    private Activity activity;
    /**
     * Supplies the service type that starts extData.
     */
    private ICashier cashier;

    private IPayment$Callback<String, String> callback;

    @Override
    public void pay(Activity activity, ICashier cashier, IPayment$Callback<String, String> callback) {
        this.activity = activity;
        this.cashier = cashier;
        this.callback = callback;
        new WxpayTask(activity, cashier, new WeixinPayForAppointment$2(this, cashier.getOrderId())).execute();
    }

    protected void reportError(String errorInfo) {
        if (callback != null) {
            callback.onPayResult(WeixinPayForAppointment.this, errorInfo);
        }
    }

    final void launchWeixinPay(String orderInfo, final WeixinPayParamEntity weixinPayParamEntity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity,
                weixinPayParamEntity.getAppId());

        api.registerApp(weixinPayParamEntity.getAppId());

        final PayReq req = new PayReq();
        req.appId = weixinPayParamEntity.getAppId();
        req.partnerId = weixinPayParamEntity.getPartnerId();
        req.prepayId = weixinPayParamEntity.getPrepayId();
        req.packageValue = weixinPayParamEntity.getPackageValue();
        req.nonceStr = weixinPayParamEntity.getNonceStr();
        req.timeStamp = weixinPayParamEntity.getTimeStamp();
        req.sign = weixinPayParamEntity.getSign();
        // 标记的格式为，类型;业务ID
        req.extData = String.format("%s;%s", cashier.getServiceType(),
                orderInfo);

        // With service type "2" and order "A100", extData reads "2;A100", and only a broadcast
        // carrying that same text completes this payment; when sendReq returns false no receiver
        // is registered and no answer is awaited.
        if (api.sendReq(req)) {
            // Each launch registers its own receiver; a broadcast whose extData differs leaves
            // this one registered and waiting.
            LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (req.extData.equals(intent.getStringExtra("extData"))) {
                        // Unregistering before reporting means a repeated broadcast cannot report
                        // the same payment twice.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        // A broadcast without errCode is handled as a user cancel.
                        onPayAnswer(intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL));
                    }
                }
            }, new IntentFilter(ACTION_PAY_ANSWER));
        }
    }

    /** WeChat's answer to the request: paid, or why not. */
    final void onPayAnswer(int errCode) {
        if (callback != null) {
            // ERR_OK gives RESULT_PAID, ERR_USER_CANCEL the user-cancelled text, and any other
            // code, such as ERR_COMM, the generic WeChat failure text.
            callback.onPayResult(this, errCode == BaseResp.ErrCode.ERR_OK ? RESULT_PAID
                    : errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "用户取消支付" : "微信支付失败");
        }
    }

    /**
     * WeChat's answer, as wxapi.WXPayEntryActivity gets it, to the payment waiting for the order
     * named by extData.
     */
    public static void sendPayAnswer(Context context, String extData, int errCode) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PAY_ANSWER)
                .putExtra("extData", extData).putExtra("errCode", errCode));
    }
}
