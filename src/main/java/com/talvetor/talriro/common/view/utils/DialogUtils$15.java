/*
 * Cancel listener that finishes the held activity whenever the dialog is cancelled; activity must
 * be set.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class DialogUtils$15 implements DialogInterface.OnCancelListener {
    Activity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
