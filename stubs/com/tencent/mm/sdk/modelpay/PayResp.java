/*
 * Stand-in for the WeChat SDK's pay answer (com.tencent.mm.sdk.modelpay.PayResp) that WeChat hands
 * to the app's wxapi.WXPayEntryActivity: the error code, the prepay id and the request's extData.
 * No registry serves the WeChat SDK.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;
}
