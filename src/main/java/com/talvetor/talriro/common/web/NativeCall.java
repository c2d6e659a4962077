/*
 * Web action that opens the dialer with the stored url. ACTION_DIAL only fills in the number for
 * the user to place the call, so it needs no call permission.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class NativeCall implements WebUrlInterface {

    private Activity activity;
    private String url;

    public NativeCall(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void doNative() {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
