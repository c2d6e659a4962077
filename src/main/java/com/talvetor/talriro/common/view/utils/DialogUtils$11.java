/*
 * Dialog button listener that finishes the held activity whichever button was pressed; activity
 * must be set.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class DialogUtils$11 implements DialogInterface.OnClickListener {
    Activity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
