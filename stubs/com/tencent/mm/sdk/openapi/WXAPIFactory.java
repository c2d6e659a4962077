/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory) and the API it
 * makes. WeChat is not installed here: registerApp takes the app id, and sendReq checks a
 * request as WeChat would and hands it on (true) or refuses it (false). A pay request is answered
 * as WeChat does when the user leaves the payment (ERR_USER_CANCEL), so the order stays unpaid;
 * only a test may call setPaid(true) to have it answer paid (ERR_OK). The answer, with the
 * request's prepay id and extData, starts the app's <package>.wxapi.WXPayEntryActivity. A log-in
 * request is answered as WeChat does when the user agrees: the app's <package>.wxapi.WXEntryActivity
 * is started with a new authorization code (a test may call setUserCancels(true) to have it answer
 * cancelled). handleIntent hands either answer to the activity. No registry serves the WeChat SDK.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public final class WXAPIFactory {

    private static final String COMMAND = "_wxapi_command_type";
    private static final int COMMAND_SENDAUTH = 1;
    private static final int COMMAND_PAY_BY_WX = 5;
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String AUTH_STATE = "_wxapi_sendauth_resp_state";
    private static final String PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final String EXT_DATA = "_wxapi_payresp_extdata";

    private static volatile boolean userCancels = false;
    private static volatile boolean paid = false;

    private WXAPIFactory() {
    }

    /** For tests: the user turns the next log-ins down. */
    public static void setUserCancels(boolean cancels) {
        userCancels = cancels;
    }

    /** For tests only: the next payments go through. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * The appId and checkSignature arguments are ignored here; with checkSignature set, WeChat's
     * SDK verifies the WeChat app's signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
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
                if (req instanceof SendAuth.Req) {
                    answerLogIn((SendAuth.Req) req);
                    return true;
                }
                if (req instanceof PayReq) {
                    if (!registeredAppId.equals(((PayReq) req).appId)) {
                        return false;
                    }
                    answerPay((PayReq) req);
                }
                // Any other request, such as a share, returns true but starts nothing, so onResp
                // never follows, whereas WeChat answers a share through the app's WXEntryActivity.
                return true;
            }

            private void answerPay(PayReq req) {
                context.startActivity(new Intent().setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(COMMAND, COMMAND_PAY_BY_WX)
                        .putExtra(ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra(PREPAY_ID, req.prepayId)
                        .putExtra(EXT_DATA, req.extData));
            }

            private void answerLogIn(SendAuth.Req req) {
                Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(COMMAND, COMMAND_SENDAUTH)
                        .putExtra(AUTH_STATE, req.state);
                if (userCancels) {
                    answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK)
                            .putExtra(AUTH_CODE, UUID.randomUUID().toString().replace("-", ""));
                }
                context.startActivity(answer);
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent != null && intent.getIntExtra(COMMAND, 0) == COMMAND_PAY_BY_WX) {
                    PayResp resp = new PayResp();
                    resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                    resp.prepayId = intent.getStringExtra(PREPAY_ID);
                    resp.extData = intent.getStringExtra(EXT_DATA);
                    handler.onResp(resp);
                    return true;
                }
                if (intent == null || intent.getIntExtra(COMMAND, 0) != COMMAND_SENDAUTH) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.code = intent.getStringExtra(AUTH_CODE);
                resp.state = intent.getStringExtra(AUTH_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
