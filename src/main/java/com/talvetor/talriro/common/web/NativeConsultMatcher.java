/*
 * Web action that opens the stored url, passed as given, in a new screen built by
 * WebShareActivity.createIntent with false and 0 as its other arguments. Unlike NativeDecode it
 * does not decode the url. It starts nothing for a result, so onActivityResult is empty.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

/**
 * The H5 consult page: it is opened as a web screen of its own.
 */
public class NativeConsultMatcher implements WebUrlInterface {

    private Activity activity;
    private String url;
    private WebView webView;

    public NativeConsultMatcher(Activity activity, String url, WebView webView) {
        this.activity = activity;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public void doNative() {
        activity.startActivity(WebShareActivity.createIntent(activity, url, false, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
