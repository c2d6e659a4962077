/*
 * Web action that percent-decodes the stored url with Uri.decode, then opens it through
 * WebShareActivity.createIntent. An escaped url thus arrives in plain form. It starts nothing for
 * a result, so onActivityResult is empty.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a bind-jump or profile url of the H5 site in the app's web screen.
 */
public class NativeDecode implements WebUrlInterface {

    private Activity activity;
    private String url;

    public NativeDecode(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void doNative() {
        activity.startActivity(WebShareActivity.createIntent(activity, Uri.decode(url), false, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
