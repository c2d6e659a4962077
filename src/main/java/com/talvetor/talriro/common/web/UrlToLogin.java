/*
 * Builds and runs the page's getAppLoginToken script after login. callBack loads the script only
 * on RESULT_OK and only when ifNeedCallBack was set. exeLoginJS turns the target= value of
 * paramUrl into an absolute address on paramUrl's own scheme and host, then passes it with the
 * current token.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.application.TalriroApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlToLogin implements IUrlGenerator {

  public String paramUrl;
  public WebView mWebView;
  public Context context;
  private boolean ifNeedCallBack = true;
  /**
   * Used by getHost when paramUrl cannot be parsed as a URL.
   */
  private String defaultHost = "http://h5-main.example";

  public UrlToLogin(Context context, WebView webView, String url, boolean ifNeedCallBack) {
    this.context = context;
    this.mWebView = webView;
    this.paramUrl = url;
    this.ifNeedCallBack = ifNeedCallBack;
  }

  @Override
  public void callBack(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && ifNeedCallBack) {
      mWebView.loadUrl(exeLoginJS(paramUrl));
    }
  }

  /**
   * 生成调用JS登录接口的脚本，传入当前token和目标地址
   */
  public String exeLoginJS(String paramUrl) {
    int to_index = paramUrl.indexOf("target=");
    String temp = paramUrl.substring(to_index + ("target=").length());
    String to;
    if (temp.startsWith("/")) {
      to = getHost(paramUrl) + temp;
    } else {
      to = getHost(paramUrl) + "/" + temp;
    }

    String token = ((TalriroApplication) context.getApplicationContext()).getUserData()
            .getToken();
    String callBackJS = "javascript:getAppLoginToken('" + escapeJs(token) + "','" + escapeJs(to) + "')";
    return callBackJS;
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

  /**
   * Keeps only protocol and host, so any port and path of the url are dropped.
   */
  public String getHost(String url) {
    String host = "";
    try {
      URL _url = new URL(url);
      host = _url.getProtocol() + "://" + _url.getHost();
    } catch (MalformedURLException e) {
      e.printStackTrace();
      host = defaultHost;
    }

    return host;
  }

}
