/*
 * Web action whose doNative finishes the hosting activity. It starts nothing for a result, so
 * onActivityResult is empty.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;

public class NativeAppClose implements WebUrlInterface {

    private Activity activity;

    public NativeAppClose(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doNative() {
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
