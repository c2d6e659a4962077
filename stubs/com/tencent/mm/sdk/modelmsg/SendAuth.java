/*
 * Stand-in for the WeChat SDK's log-in request (com.tencent.mm.sdk.modelmsg.SendAuth). No registry
 * serves the WeChat SDK.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public boolean checkArgs() {
            return scope != null && scope.length() > 0;
        }
    }
}
