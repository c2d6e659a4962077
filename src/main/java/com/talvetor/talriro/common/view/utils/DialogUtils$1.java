/*
 * Dialog click listener that ignores the click and does nothing.
 */
package com.talvetor.talriro.common.view.utils;

import android.content.DialogInterface;

final class DialogUtils$1 implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
