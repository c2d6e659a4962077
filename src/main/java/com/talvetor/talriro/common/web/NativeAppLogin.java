/*
 * Answers a web login request by handing the current token and a target string back to the page's
 * getAppLoginToken function. doNative records the target from the request, then either calls the
 * script at once when signed in or starts the login screen. onActivityResult calls the script only
 * after RESULT_OK and reuses the target saved by doNative, so doNative must run first.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

public class NativeAppLogin implements WebUrlInterface {

  private String paramString;
  private String to;
  private Activity activity;
  private WebView webView;
  private ITalriroServerStub mStub;

  public NativeAppLogin(Activity activity, String paramString, WebView webView) {
    this.activity = activity;
    this.paramString = paramString;
    this.webView = webView;
    mStub = InjectHelper.getInstance(ITalriroServerStub.class);
  }

  @Override
  public void doNative() {
    // get url from paramString
    int to_index = paramString.indexOf("to=");
    // The target is everything after the first "to=", including any later parameters.
    to = paramString.substring(to_index + ("to=").length());
    if (mStub.isLoggedIn()) {// 已经登录，则取出token
      String token = ((TalriroApplication) activity.getApplication()).getUserData()
          .getToken();
      String callBackJS = "javascript:getAppLoginToken('" + escapeJs(token) + "','" + escapeJs(to) + "')";
      webView.loadUrl(callBackJS);
    } else {// 如果尚未登录，跳转登陆页面进行登陆
      Intent intent2Login = LoginActivity.createLoginIntent();
      activity.startActivityForResult(intent2Login, 255);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent in) {
    if (resultCode == Activity.RESULT_OK) {
      String token = ((TalriroApplication) activity.getApplication()).getUserData().getToken();
      String callBackJS = "javascript:getAppLoginToken('" + escapeJs(token) + "','" + escapeJs(to) + "')";
      webView.loadUrl(callBackJS);
    }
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
}
