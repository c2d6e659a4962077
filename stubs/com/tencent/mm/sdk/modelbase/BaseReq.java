/*
 * Stand-in for the WeChat SDK's request base (com.tencent.mm.sdk.modelbase.BaseReq). No registry
 * serves the WeChat SDK.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** Whether the request holds what WeChat needs to act on it. */
    public abstract boolean checkArgs();
}
