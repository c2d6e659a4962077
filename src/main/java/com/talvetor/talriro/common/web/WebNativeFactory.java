/*
 * Maps a URL intercepted from the web page to the WebUrlInterface handler that acts on it, or
 * returns null when no rule matches. builder tries the rules in a fixed order: scheme prefixes
 * first, then path checks that parse the lowercased url with java.net.URL. The first match wins,
 * so rule order decides which handler runs when two rules accept the same url.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 构建native方法
 */
public class WebNativeFactory {

    private Activity activity;
    private WebView webView;

    public WebNativeFactory(Activity activity, WebView webView) {
        super();
        this.activity = activity;
        this.webView = webView;
    }

    public WebUrlInterface builder(String url) {
        WebUrlInterface interfaces = null;
        // This prefix test is case-sensitive. The other scheme tests lowercase the url first, so
        // "WEIYI:LOGIN" still selects NativeWebLogin.
        if (url.startsWith("tel")) {//电话
            interfaces = new NativeCall(activity, url);
        } else if (url.toLowerCase().startsWith("weiyi:uploadimage")) {//上传图片
            interfaces = new NativeUploadImage(activity, url, webView);
        } else if (url.toLowerCase().startsWith("weiyi:login")) {//调起登录接口
            interfaces = new NativeWebLogin(activity, url, webView);
        } else if (url.toLowerCase().startsWith("wypatientapp:login")) {//可登录接口
            interfaces = new NativeAppLogin(activity, url, webView);
        } else if (url.toLowerCase().startsWith("weiyi:auth")) {//授权认证接口
            interfaces = new NativeAppAuth(activity, url, webView);
        } else if (url.toLowerCase().startsWith("weiyi:close")) {//关闭界面接口
            interfaces = new NativeAppClose(activity);
        } else if (checkAuthenticationUrl(url.toLowerCase())) {//实名认证js调用原生
            interfaces = new NativeAuthentication(activity, url);
        } else if (checkUrl(url.toLowerCase())) {  // 解码函数
            interfaces = new NativeDecode(activity, url);
        } else if (checkConsultUrl(url.toLowerCase())){
            interfaces = new NativeConsultMatcher(activity, url, webView);
        }
        return interfaces;
    }


    /**
     * Compares only the path, without its query, against exact strings. So "/my/profile/" does not
     * match, and neither does a url that java.net.URL cannot parse.
     */
    private boolean checkUrl(String url) {
        boolean res = false;
        try {
            URL domain = new URL(url);
            String uart1 = "/partners/bind/jump";
            String uart2 = "/my/profile";
            if (uart1.equals(domain.getPath())||uart2.equals(domain.getPath())){
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * A url whose protocol java.net.URL has no handler for throws MalformedURLException here and
     * is treated as no match.
     */
    private boolean checkAuthenticationUrl(String url) {
        URL domain = null;
        try {
            domain = new URL(url);
            String profileRealNameUrl = "/my/profile";
            String patientRealNameUrl = "/my/medicalrecord/patientlist";

            if (profileRealNameUrl.equals(domain.getPath())
                    || patientRealNameUrl.equals(domain.getPath())) {
                return true;
            } else {
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Matches only the exact path /consult. A query string does not matter, but a deeper path such
     * as /consult/list does not match.
     */
    private boolean checkConsultUrl(String url){
        URL domain = null;
        try {
            domain = new URL(url);
            String consultUrl = "/consult";
            return consultUrl.equals(domain.getPath());
        } catch (MalformedURLException e){
            e.printStackTrace();
        }
        return false;
    }
}
