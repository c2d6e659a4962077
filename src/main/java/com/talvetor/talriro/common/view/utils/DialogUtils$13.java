/*
 * Cancel listener that passes the cancel on to an optional wrapped listener; with none set,
 * nothing further happens.
 */
package com.talvetor.talriro.common.view.utils;

import android.content.DialogInterface;

final class DialogUtils$13 implements DialogInterface.OnCancelListener {
    DialogInterface.OnCancelListener cancelListener;

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }
}
