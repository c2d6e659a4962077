/*
 * Dialog button listener that only dismisses the dialog. It stores the adapter reference but never
 * uses it.
 */
package com.talvetor.talriro.personal.me;

import android.content.DialogInterface;

/**
 * Cancel action of the dialog: closes it and does nothing else.
 */
class MyConsultListAdapter$6 implements DialogInterface.OnClickListener {
    final MyConsultListAdapter adapter;

    MyConsultListAdapter$6(MyConsultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
