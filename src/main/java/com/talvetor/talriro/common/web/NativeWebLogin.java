/*
 * Hands the current token and a callback target to the page's getAppLoginToken script, signing the
 * user in first if needed. doNative stores the target from the request and calls loginByWeb, which
 * either loads the script at once or starts the login screen. onActivityResult loads the script
 * after RESULT_OK using the stored target. The token is read again at each callback, so the token
 * obtained through login is the one passed.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

/***
 * 入参to=做为回调url传入JS
 */
public class NativeWebLogin implements WebUrlInterface {

    private ITalriroServerStub mStub;
    private Activity activity;
    private String paramString;
    private WebView webView;
    /**
     * Set by doNative and reused by onActivityResult; it is null until doNative has run.
     */
    String to;

    public NativeWebLogin(Activity activity, String paramString, WebView webView) {
        this.paramString = paramString;
        this.activity = activity;
        this.webView = webView;
        mStub = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    public void doNative() {
        int to_index = paramString.indexOf("to=");
        String temp = paramString.substring(to_index + ("to=").length());
        // The substring spans the whole of temp, so the target is everything after the first
        // "to=".
        to = temp.substring(0, temp.length());
        loginByWeb(to);
    }

    private void loginByWeb(String to) {
        /***已登录则把token回传给JS，否则跳转登录页*/
        if (mStub.isLoggedIn()) {
            webView.loadUrl(getCallbackUrl(to));
        } else {
            Intent intent2Login = LoginActivity.createLoginIntent();
            activity.startActivityForResult(intent2Login, 255);
        }
    }

    private String getCallbackUrl(String to) {
        String token = ((TalriroApplication) activity.getApplication()).getUserData()
                .getToken();
        return "javascript:getAppLoginToken('" + escapeJs(token) + "','" + escapeJs(to) + "')";
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent in) {
        if (resultCode == Activity.RESULT_OK) {
            webView.loadUrl(getCallbackUrl(to));
        }
    }
}
