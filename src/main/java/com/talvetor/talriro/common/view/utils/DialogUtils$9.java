/*
 * View click listener that calls an optional wrapped listener, then cancels the held dialog;
 * dialog must be non-null.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtils$9 implements View.OnClickListener {
    View.OnClickListener clickListener;
    AlertDialog dialog;

    @Override
    public void onClick(View view) {
        if (clickListener != null)
            clickListener.onClick(view);
        dialog.cancel();
    }
}
