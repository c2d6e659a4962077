/*
 * Main-looper handler that calls updateRecordIcon on its TimerRunnable's owner when a message's
 * what is 1. The call runs on the UI thread whichever thread sent the message, and other what
 * values are ignored.
 */
package com.talvetor.talriro.common.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the recording icon update on the UI thread for TimerRunnable.
 */
class TimerHandler extends Handler {

    final TimerRunnable runnable;

    TimerHandler(TimerRunnable runnable) {
        super(Looper.getMainLooper());
        this.runnable = runnable;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            runnable.owner.updateRecordIcon();
        }
    }
}
