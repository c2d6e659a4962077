/*
 * Runs on the UI thread when a consult's entry countdown reaches zero, re-enabling the
 * phone-consult button and restoring its normal entry label after the disabled waiting state.
 */
package com.talvetor.talriro.personal.me;

import android.widget.TextView;

import com.talvetor.talriro.R;

class MyConsultListAdapter$ConsultEntryTimerTask$1 implements Runnable {
    final MyConsultListAdapter$ConsultEntryTimerTask task;
    final TextView view;

    MyConsultListAdapter$ConsultEntryTimerTask$1(MyConsultListAdapter$ConsultEntryTimerTask task, TextView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
        this.view.setText(this.task.adapter.activity.getString(R.string.phone_consult_list_entry));
    }
}
