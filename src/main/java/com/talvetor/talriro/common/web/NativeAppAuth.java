/*
 * Bridges an auth request from the web page to the signed-in token. doNative either loads an
 * authorize page or starts the login screen when no token exists; the authorize page is built from
 * the request's own client_id, redirect_url and client_secret plus the URL-encoded token.
 * onActivityResult repeats the same page load after a successful login and otherwise sends the
 * WebView back. Both paths read the token fresh through getAuth, so login state is never cached
 * here.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NativeAppAuth implements WebUrlInterface {

  private String param;
  private Activity activity;
  private WebView webView;
  /**
   * The four %s slots are filled in order by client_id, redirect_url, token and client_secret.
   * Only the token is URL-encoded; the other values are copied exactly as they appear in param.
   */
  private static final String URL_FORMAT = "/authorize?client_id=%s&redirect_url=%s&token=%s&client_secret=%s";

  public NativeAppAuth(Activity activity, String param, WebView webView) {
    this.activity = activity;
    this.webView = webView;
    this.param = param;
  }

  @Override
  public void doNative() {
    if (getAuth() != null) {
      String path = String.format(URL_FORMAT, get("client_id"), get("redirect_url"), getAuth(),
          get("client_secret"));
      webView.loadUrl(H5WebUrl.H5_BASE_URL + path);
    } else {
      activity.startActivityForResult(LoginActivity.createLoginIntent(), 255);
    }


  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && getAuth() != null) {
      String path = String.format(URL_FORMAT, get("client_id"), get("redirect_url"), getAuth(),
          get("client_secret"));
      webView.loadUrl(H5WebUrl.H5_BASE_URL + path);
    } else {
      webView.goBack();
    }
  }

  /**
   * Returns the text after key and the one separator character that follows it, up to the next '&'
   * or the end. Example: for "weiyi:auth?client_id=abc&x=1", indexOf gives 11, so beginIndex is
   * 11+9+1=21, endIndex is 24, and the result is "abc".
   */
  private String get(String key) {
    int beginIndex = this.param.indexOf(key) + key.length() + 1;
    int endIndex = this.param.indexOf("&", beginIndex);
    if (endIndex == -1) {
      endIndex = this.param.length();
    }
    return this.param.substring(beginIndex, endIndex);
  }

  private String getAuth() {
    String s = TalriroApplication.getInstance()
        .getUserData()
        .getToken();
    if (s == null) {
      return null;
    } else {
      try {
        return URLEncoder.encode(s, "utf-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return s;
  }
}
