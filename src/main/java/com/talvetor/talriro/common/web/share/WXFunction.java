/*
 * Wraps the WeChat SDK api created for APP_ID. login sends an auth request, and share builds a web
 * page message with a thumbnail from a ShareEntity and sends it either to a chat or to the
 * timeline.
 */
package com.talvetor.talriro.common.web.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvetor.talriro.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat sign-in and web page sharing through the WeChat SDK.
 */
public class WXFunction {

    static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private final IWXAPI api;

    public WXFunction(Activity activity) {
        // The api is registered right away so that both methods can send without further setup.
        api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        api.registerApp(APP_ID);
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the snsapi_userinfo scope; the state string travels along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "talriro_login";
        api.sendReq(req);
    }

    /**
     * Scene 1 shares to the timeline, 0 to a friend.
     */
    public void share(Activity activity, int sceneType, ShareEntity shareEntity) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareEntity.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        String title = shareEntity.getTitle();
        // A null or empty title falls back to title2.
        if (title == null || title.length() == 0) {
            title = shareEntity.getTitle2();
        }
        msg.title = title;
        msg.description = shareEntity.getText();
        Bitmap bitmap = shareEntity.bitmapArray != null
                ? BitmapFactory.decodeByteArray(shareEntity.bitmapArray, 0, shareEntity.bitmapArray.length)
                : BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        if (bitmap != null) {
            // The thumbnail is forced to 100 by 100 pixels, ignoring aspect ratio, and sent as
            // JPEG at quality 85; if decoding fails, no thumbnail is sent.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time keeps transaction ids distinct between shares.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any sceneType other than 1, not only 0, goes to a friend chat.
        req.scene = sceneType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
