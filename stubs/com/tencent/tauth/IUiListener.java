/*
 * Stand-in for the Tencent open SDK's callback (com.tencent.tauth.IUiListener), used by QQ log-in,
 * user info and QZone share. No registry serves the Tencent SDK.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
