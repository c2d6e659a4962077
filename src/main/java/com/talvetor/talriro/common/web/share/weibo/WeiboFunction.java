/*
 * Builds a Weibo multi-message from the public title, text, url and bitmap fields, which must be
 * set before send. The constructor registers the share api and creates the SsoHandler from the
 * same app key and redirect url.
 */
package com.talvetor.talriro.common.web.share.weibo;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Shares a page (title, text, url and a picture) to Weibo through the Weibo SDK. The host hands
 * its activity results to mSsoHandler so the SDK's sign-in can finish.
 */
public class WeiboFunction {

    static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    static final String SCOPE = "";

    public String title;
    public String text;
    public String url;
    public Bitmap bitmap;
    public SsoHandler mSsoHandler;

    private final Activity activity;
    private final IWeiboShareAPI shareAPI;

    public WeiboFunction(Activity activity) {
        this.activity = activity;
        shareAPI = WeiboShareSDK.createWeiboAPI(activity, APP_KEY);
        shareAPI.registerApp();
        mSsoHandler = new SsoHandler(activity, new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE));
    }

    public void send() {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        StringBuilder sb = new StringBuilder();
        // The title is left out when it equals the text, so matching title and text aren't
        // repeated.
        if (title != null && !title.equals(text)) {
            sb.append(title).append(' ');
        }
        if (text != null) {
            sb.append(text).append(' ');
        }
        if (url != null) {
            sb.append(url);
        }
        // Title "News", text "Today" and url "u" give "News Today u"; trim drops the trailing
        // space when url is null.
        textObject.text = sb.toString().trim();
        message.textObject = textObject;
        // Without a bitmap, only text is shared.
        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            message.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds tells requests apart.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        shareAPI.sendRequest(activity, request);
    }
}
