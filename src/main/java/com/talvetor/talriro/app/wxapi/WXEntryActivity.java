/*
 * Receives WeChat's callback intents and hands them to the WeChat API, which calls onReq or onResp
 * on this activity. Only a successful auth response has an effect: its code is stored as the
 * session id of the injected server stub. The activity then closes at once, without showing
 * anything.
 */
package com.talvetor.talriro.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调页. 微信登录成功时把授权码存为待续的微信登录(serverStub 的 sessionId),
 * 回到登录页后由 LoginActivity.onResume 继续登录; 取消或分享结果直接关闭.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        // Finishes right after handling the intent, so the callback opens no visible screen.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only an auth response with ERR_OK stores its code; cancelled, failed or other
            // responses are ignored.
            InjectHelper.getInstance(ITalriroServerStub.class).setSessionId(((SendAuth.Resp) resp).code);
        }
    }
}
