/*
 * Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI). No registry serves the
 * WeChat SDK.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * WeChat's interface also declares isWXAppInstalled and more.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent that started the app's wxapi activity. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
