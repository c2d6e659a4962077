/*
 * Recognises the known web hosts and rewrites their links to go through that host's checklogin
 * page, with the original link and a token as parameters. mWeiyiUrls pairs each host prefix with
 * its checklogin prefix, and find, isWeiyiAppUrl and getWeiyiAppFormatUrl all rely on it. A link
 * that already starts with a checklogin prefix counts as not matched, so it is never wrapped
 * twice. debugPair and debugURL use H5WebUrl.H5_BASE_URL instead of the listed hosts.
 */
package com.talvetor.talriro.common.web;

import android.content.Context;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.entity.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UrlUtils {

  private static final List<NameValuePair> mWeiyiUrls = new ArrayList<NameValuePair>();
  static {
    mWeiyiUrls.add(new NameValuePair("http://h5-main.example", "http://h5-main.example/checklogin?"));
    mWeiyiUrls.add(new NameValuePair("http://h5-test.example",
        "http://h5-test.example/checklogin?"));
    mWeiyiUrls.add(new NameValuePair("http://h5-dev.example", "http://h5-dev.example/checklogin?"));
    mWeiyiUrls.add(new NameValuePair("http://rewards-test.example", "http://rewards-test.example/checklogin?"));
    mWeiyiUrls.add(new NameValuePair("http://rewards-main.example", "http://rewards-main.example/checklogin?"));
  }

  /**
   * 对已知的H5地址，转换为经checklogin跳转、可带token的格式化url
   * @param context
   * @param isNeedAuth 是否需要带token
   * @param url
   */
  public static String getWeiyiAppFormatUrl(Context context, boolean isNeedAuth, String url) {
    // Without isNeedAuth the token is empty, so the result ends with "token=".
    String token = isNeedAuth ? ((TalriroApplication) context.getApplicationContext()).getUserData()
        .getToken() : "";
    NameValuePair pair = find(url);
    if (pair != null) {
      try {
        url = pair.getValue()
            + String.format(Locale.getDefault(), "to=%s&token=%s",
                URLEncoder.encode(url, "UTF-8"),
                URLEncoder.encode(token, "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return url;
  }

  /**
   * 是否是尚未用getWeiyiAppFormatUrl转换过的已知H5链接
   */
  public static boolean isWeiyiAppUrl(String url) {
    return find(url) == null ? false : true;
  }

  /**
   * A later matching host overrides an earlier one. A match on any checklogin prefix clears the
   * result and stops the scan, and a null url gives null.
   */
  public static NameValuePair find(String url) {
    NameValuePair pair = null;
    if (url != null) {
      for (NameValuePair value : mWeiyiUrls) {
        if (url.startsWith(value.getName())) {
          pair = value;
        }
        if (url.startsWith(value.getValue())) {
          pair = null;
          break;
        }
      }
    }
    return pair;
  }

  public static NameValuePair debugPair() {
    return new NameValuePair(H5WebUrl.H5_BASE_URL, H5WebUrl.H5_BASE_URL + "/checklogin?");
  }

  public static String debugURL(String url) {
    try {
      URL _u = new URL(url);
      String host = _u.getHost();
      String path = url.substring(url.indexOf(host) + host.length());
      url = H5WebUrl.H5_BASE_URL + path;
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    return url;
  }
}
