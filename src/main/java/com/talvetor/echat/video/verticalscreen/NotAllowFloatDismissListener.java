/*
 * Click listener for the floating-window-not-allowed dialog's button; pressing it only dismisses
 * the dialog.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.DialogInterface;

final class NotAllowFloatDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
