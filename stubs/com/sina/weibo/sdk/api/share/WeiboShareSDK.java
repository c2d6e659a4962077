/*
 * Stand-in for the Weibo SDK's factory (com.sina.weibo.sdk.api.share.WeiboShareSDK) and its share
 * API. The Weibo app is not installed here: registerApp takes the app key, and sendRequest checks
 * the post as Weibo would (text or picture, text within 2000 characters) and hands it on (true)
 * or refuses it (false). No registry serves the Weibo SDK.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = appKey != null && appKey.length() > 0;
                return registered;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                if (!registered || request == null || request.multiMessage == null) {
                    return false;
                }
                WeiboMultiMessage message = request.multiMessage;
                boolean hasText = message.textObject != null && message.textObject.text != null
                        && message.textObject.text.length() > 0;
                if (hasText && message.textObject.text.length() > 2000) {
                    return false;
                }
                // The activity is never used and nothing is opened; the SDK starts Weibo's share
                // screen from it when the app is installed.
                return hasText || (message.imageObject != null && message.imageObject.imageData != null);
            }
        };
    }
}
