/*
 * Positive-button handler of the delete confirmation dialog; it keeps the order key and row
 * position captured when the dialog opened and passes both to the adapter's deleteConsult.
 */
package com.talvetor.talriro.personal.me;

import android.content.DialogInterface;

class MyConsultListAdapter$5 implements DialogInterface.OnClickListener {
    final MyConsultListAdapter adapter;
    final String orderKey;
    final int position;

    MyConsultListAdapter$5(MyConsultListAdapter adapter, String orderNo, int position) {
        this.adapter = adapter;
        this.orderKey = orderNo;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.adapter.deleteConsult(this.orderKey, this.position);
    }
}
