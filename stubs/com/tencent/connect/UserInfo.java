/*
 * Stand-in for the Tencent open SDK's user-info call (com.tencent.connect.UserInfo): answers the
 * signed-in QQ user's profile for the token's open id ({"ret":0,"nickname":...}), or an error when
 * the token holds no valid session. No registry serves the Tencent SDK.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!token.isSessionValid()) {
                    listener.onError(new UiError(100030, "token invalid", null));
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("ret", 0);
                    String openId = token.getOpenId();
                    // The nickname is made from the last six characters of the open id; the
                    // Tencent SDK fetches the real profile from QQ's server.
                    json.put("nickname", "QQ" + openId.substring(openId.length() - 6));
                    listener.onComplete(json);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
