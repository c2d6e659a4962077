/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory) and the API it
 * makes. WeChat is not installed here: registerApp takes the app id, and sendReq checks a
 * request as WeChat would and hands it on (true) or refuses it (false); no answer comes back to
 * the app, so a pay request stays unpaid. No registry serves the WeChat SDK.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                if (id == null || id.length() == 0) {
                    return false;
                }
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registeredAppId == null || req == null || !req.checkArgs()) {
                    return false;
                }
                return !(req instanceof PayReq) || registeredAppId.equals(((PayReq) req).appId);
            }
        };
    }
}
