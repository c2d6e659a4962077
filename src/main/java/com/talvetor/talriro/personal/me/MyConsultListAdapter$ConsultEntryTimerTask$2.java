/*
 * Runs on the UI thread on each countdown tick and writes the task's remainingSeconds into the
 * entry-time label; it reads that field when it runs, not when it was posted.
 */
package com.talvetor.talriro.personal.me;

import android.widget.TextView;

import com.talvetor.talriro.R;

class MyConsultListAdapter$ConsultEntryTimerTask$2 implements Runnable {
    final MyConsultListAdapter$ConsultEntryTimerTask task;
    final TextView view;

    MyConsultListAdapter$ConsultEntryTimerTask$2(MyConsultListAdapter$ConsultEntryTimerTask task, TextView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setText(this.task.adapter.activity.getString(R.string.phone_consult_entry_time, new Object[]{this.task.remainingSeconds + ""}));
    }
}
