/*
 * Stand-in for the WeChat SDK's answer base (com.tencent.mm.sdk.modelbase.BaseResp): the error code
 * WeChat hands back to the app's wxapi activity (0 done, -2 the user cancelled). No registry
 * serves the WeChat SDK.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;

        private ErrCode() {
        }
    }

    public int errCode;
    public String transaction;
}
