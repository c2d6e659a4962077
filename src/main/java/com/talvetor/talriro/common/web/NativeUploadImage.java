/*
 * Runs an image upload for the web page. The constructor reads the page element id from domid=,
 * doNative opens WebFileChooserActivity, and onActivityResult hands the chosen file's path to an
 * UploadTask. The task calls back onUploadStart and onUploadEnd, which invoke the page's
 * $WYClient.uploadStart and uploadEnd with that element id so the page can match the result to its
 * element.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

public class NativeUploadImage implements WebUrlInterface {

  /**
   * Package-private so UploadTask can reach the upload service through its owner.
   */
  ITalriroServerStub mStub;
  private Activity activity;
  private String paramString;
  private String mDomId;
  private WebView webView;


  public NativeUploadImage(Activity activity, String paramString, WebView webView) {
    this.paramString = paramString;
    this.activity = activity;
    this.webView = webView;
    mStub = InjectHelper.getInstance(ITalriroServerStub.class);
    initParam();
  }

  @Override
  public void doNative() {
    Intent intent = new Intent(activity, WebFileChooserActivity.class);
    activity.startActivityForResult(intent, 255);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent in) {
    if (in != null && in.getData() != null) {
      String imagePath = in.getData().getPath();
      new UploadTask(this, activity, imagePath).execute();
    } else {
      // A cancel or an empty result is reported to the page like a finished upload, with an empty
      // url and the message canceled.
      onUploadEnd(null, "canceled");
    }
  }

  /**
   * Takes the text after the first "domid=" up to the next '&', or to the end. Example:
   * "weiyi:uploadImage?domid=img1&x=2" gives "img1".
   */
  private void initParam() {
    int domid_index = paramString.indexOf("domid=");
    String temp = paramString.substring(domid_index + ("domid=").length());
    int amp_index = temp.indexOf('&');
    mDomId = amp_index >= 0 ? temp.substring(0, amp_index) : temp;
  }

  public void onUploadStart() {
    webView.loadUrl("javascript:$WYClient.uploadStart('" + escapeJs(mDomId) + "')");
  }

  public void onUploadEnd(String url, String msg) {
    if (null == url) {
      url = "";
    }
    webView.loadUrl("javascript:$WYClient.uploadEnd('" + escapeJs(mDomId) + "','" + escapeJs(url) + "','"
        + escapeJs(msg) + "')");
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
