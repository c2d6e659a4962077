/*
 * Stand-in for the Tencent open SDK's entry (com.tencent.tauth.Tencent): QQ log-in and QZone share.
 * Log-in answers as QQ does when the user agrees: a new open id and access token, made here, with
 * {"ret":0,"openid":...,"access_token":...,"expires_in":...} to the listener; share answers done.
 * A test may call setUserCancels(true) to have both answer cancelled. No registry serves the
 * Tencent SDK.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class Tencent {
    /** Lifetime of a token the stand-in makes, in seconds (90 days, as QQ gives). */
    private static final String EXPIRES_IN = "7776000";
    private static final SecureRandom random = new SecureRandom();
    private static volatile boolean userCancels = false;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /**
     * Each call makes a new instance with its own token; the Tencent SDK keeps one instance and
     * hands it back for the same app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** For tests: the user turns the next log-ins and shares down. */
    public static void setUserCancels(boolean cancels) {
        userCancels = cancels;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /**
     * The scope is ignored here; QQ asks the user to grant it.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (userCancels) {
                    listener.onCancel();
                    return;
                }
                try {
                    // QQ's answer also carries fields such as pay_token and pf, which are left out
                    // here.
                    JSONObject json = new JSONObject();
                    json.put("ret", 0);
                    json.put("openid", newId());
                    json.put("access_token", newId());
                    json.put("expires_in", EXPIRES_IN);
                    token.setOpenId(json.getString("openid"));
                    token.setAccessToken(json.getString("access_token"), EXPIRES_IN);
                    listener.onComplete(json);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    /**
     * Reads a log-in answer QQ handed back through onActivityResult ("key_response" JSON).
     */
    public void handleLoginData(Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra("key_response");
        if (response == null) {
            listener.onCancel();
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            token.setOpenId(json.getString("openid"));
            token.setAccessToken(json.getString("access_token"), json.getString("expires_in"));
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), response));
        }
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public void shareToQzone(Activity activity, final Bundle params, final IUiListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (userCancels) {
                    listener.onCancel();
                } else if (params.getString("targetUrl") == null) {
                    listener.onError(new UiError(-6, "targetUrl missing", null));
                } else {
                    try {
                        listener.onComplete(new JSONObject().put("ret", 0));
                    } catch (JSONException e) {
                        listener.onError(new UiError(-4, e.getMessage(), null));
                    }
                }
            }
        });
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
