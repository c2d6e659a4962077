/*
 * Stand-in for the WeChat SDK's log-in request and answer (com.tencent.mm.sdk.modelmsg.SendAuth).
 * No registry serves the WeChat SDK.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public boolean checkArgs() {
            // WeChat's SDK also refuses a scope or state over 1024 characters.
            return scope != null && scope.length() > 0;
        }
    }

    public static class Resp extends BaseResp {
        /** The one-time authorization code the app's server exchanges for the user's open id. */
        public String code;
        public String state;
    }
}
