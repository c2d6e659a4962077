/*
 * Stand-in for the Weibo SDK's single sign-on handler (com.sina.weibo.sdk.auth.sso.SsoHandler; the
 * app's build named authorizeCallBack "a"). Sign-in through the Weibo app is never started here,
 * so an activity result handed to it is not one of its own and is passed over. No registry serves
 * the Weibo SDK.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;

public class SsoHandler {
    /** The request code Weibo's sign-in answers with. */
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // Matching codes are dropped too; the SDK reports that sign-in to its listener.
        if (requestCode != REQUEST_CODE_SSO_AUTH) {
            return;
        }
    }
}
