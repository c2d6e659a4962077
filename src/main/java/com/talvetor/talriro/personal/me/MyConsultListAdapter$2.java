/*
 * Positive-button handler of the cancel confirmation dialog; it keeps the consult id and row
 * position captured when the dialog opened and asks the adapter to cancel that consult.
 */
package com.talvetor.talriro.personal.me;

import android.content.DialogInterface;

class MyConsultListAdapter$2 implements DialogInterface.OnClickListener {
    final MyConsultListAdapter adapter;
    final long consultId;
    final int position;

    MyConsultListAdapter$2(MyConsultListAdapter adapter, long consultId, int position) {
        this.adapter = adapter;
        this.consultId = consultId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.adapter.cancelConsult(this.consultId, this.position);
    }
}
