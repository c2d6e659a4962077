/*
 * Handles the page's real-name result. doNative reads username, cardId and cardType from the
 * request URL's query and returns them to the calling activity as Intent extras. It also records
 * them in the user's PersonalInfo and finishes the activity with RESULT_OK. It starts no other
 * activity, so onActivityResult does nothing.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.utils.URLQuery;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.net.MalformedURLException;
import java.net.URL;

public class NativeAuthentication implements WebUrlInterface {

  private String paramString;
  private Activity activity;

  public NativeAuthentication(Activity activity, String paramString) {
    this.activity = activity;
    this.paramString = paramString;
  }

  @Override
  public void doNative() {
    // 参数格式：?username=...&cardId=...&cardType=...
    String username = "";
    String cardId = "";
    String cardType = "";
    // If paramString is not a valid URL, or a key is missing, that value stays empty and is still
    // returned in the Intent.
    try {
      URL url = new URL(paramString);
      String query = url.getQuery();
      URLQuery urlQuery = new URLQuery(query);
      username = urlQuery.getValue("username") == null ? "" : urlQuery.getValue("username");
      cardId = urlQuery.getValue("cardId") == null ? "" : urlQuery.getValue("cardId");
      cardType = urlQuery.getValue("cardType") == null ? "" : urlQuery.getValue("cardType");
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    Intent intent = new Intent();
    intent.putExtra("username", username);
    intent.putExtra("cardType", cardType);
    intent.putExtra("cardId", cardId);

    // 实名认证成功  在本地保存一个标志位
    try {
      TalriroApplication application = ((TalriroApplication) activity.getApplication());
      PersonalInfo info = application.getUserData().getPersonalInfo();
      //info是空的
      if (info == null) {
        info = new PersonalInfo();
      }
      info.setVisitCount(1);
      if (!TextUtils.isEmpty(username)) {
        info.setBirthday(username);
      }
      if (!TextUtils.isEmpty(cardId)) {
        info.setAddress(cardId);
      }
      if (!TextUtils.isEmpty(cardType)) {
        info.setInsuranceNo(cardType);
      }
      application.updatePersonalInfo(info);
    } catch (Exception e) {

    }


    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent in) {
  }
}
