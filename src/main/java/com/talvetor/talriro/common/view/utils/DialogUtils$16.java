/*
 * Turns a cancel into a click on the wrapped listener with which set to 0, not the positive
 * button's value.
 */
package com.talvetor.talriro.common.view.utils;

import android.content.DialogInterface;

final class DialogUtils$16 implements DialogInterface.OnCancelListener {
    DialogInterface.OnClickListener clickListener;

    @Override
    public void onCancel(DialogInterface dialog) {
        if (clickListener != null)
            clickListener.onClick(dialog, 0);

    }
}
