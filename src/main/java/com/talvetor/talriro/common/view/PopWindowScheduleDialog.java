/*
 * Click handler and dismissal point for a schedule popup. A click on the empty_layout view closes
 * the dialog, and dismissDialog notifies the listener before dismissing; when no dialog exists,
 * dismissDialog does nothing.
 */
package com.talvetor.talriro.common.view;

import android.app.Dialog;
import android.view.View;

import com.talvetor.talriro.R;

public class PopWindowScheduleDialog implements android.view.View.OnClickListener {

    private PopWindowScheduleDialog$PopWindListener listener;
    private Dialog dialog;

    public PopWindowScheduleDialog() {
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (listener != null) {
                listener.onPopWindowDismiss();
            }
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.empty_layout) {
            dismissDialog();
        }
    }
}
