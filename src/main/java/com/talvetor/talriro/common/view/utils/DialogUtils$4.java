/*
 * Pairs the caller's button listener with its AlertDialog. The listener runs first, while the
 * dialog is still showing. cancel, unlike dismiss, also fires any cancel listener set on the
 * dialog.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * Calls the caller's listener if present, then always cancels the dialog.
 */
final class DialogUtils$4 implements View.OnClickListener {
    final View.OnClickListener clickListener;
    final AlertDialog dialog;

    DialogUtils$4(View.OnClickListener clickListener, AlertDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null)
            clickListener.onClick(view);
        dialog.cancel();
    }
}
