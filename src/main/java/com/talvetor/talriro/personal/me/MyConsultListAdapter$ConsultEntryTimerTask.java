/*
 * Counts a phone consult's entry wait down, one step for each 1000 ms tick of the Timer the
 * adapter schedules. On the timer thread, each tick saves the remaining seconds in the shared
 * countdowns map and posts a label update to the UI thread. At zero it cancels its timer, removes
 * the consult from countdowns, timers and entryViews, and posts the re-enable.
 */
package com.talvetor.talriro.personal.me;

import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

class MyConsultListAdapter$ConsultEntryTimerTask extends TimerTask {
    private long consultId;
    final MyConsultListAdapter adapter;
    long remainingSeconds;
    private Timer timer;

    public MyConsultListAdapter$ConsultEntryTimerTask(MyConsultListAdapter adapter, Timer timer, long consultId) {
        this.adapter = adapter;
        this.timer = timer;
        this.consultId = consultId;
        long countdown;
        try {
            countdown = ((Long) adapter.countdowns.get(Long.valueOf(this.consultId))).longValue();
        } catch (Exception e) {
            e.printStackTrace();
            countdown = -1L;
        }
        // A missing entry unboxes null, which is caught as -1, so a fresh countdown starts at 30
        // and is stored; a positive saved value is resumed.
        if (countdown <= 0L) {
            this.remainingSeconds = 30L;
            adapter.countdowns.put(Long.valueOf(this.consultId), Long.valueOf(this.remainingSeconds));
        } else {
            this.remainingSeconds = countdown;
        }

    }

    @Override
    public void run() {
        TextView view = (TextView) adapter.entryViews.get(Long.valueOf(this.consultId));
        long currentId;
        try {
            // A missing view or a non-Long tag gives 0; the UI is touched only while the view's
            // tag still equals this consult id, because recycled rows may now show another
            // consult.
            currentId = ((Long) view.getTag()).longValue();
        } catch (Exception e) {
            e.printStackTrace();
            currentId = 0L;
        }
        if (this.remainingSeconds <= 0L) {
            this.timer.cancel();
            this.timer = null;
            adapter.countdowns.remove(Long.valueOf(this.consultId));
            adapter.timers.remove(Long.valueOf(this.consultId));
            adapter.entryViews.remove(Long.valueOf(this.consultId));
            if (currentId == this.consultId)
                adapter.activity.runOnUiThread(new MyConsultListAdapter$ConsultEntryTimerTask$1(this, view));
        } else {
            adapter.countdowns.put(Long.valueOf(this.consultId), Long.valueOf(this.remainingSeconds));
            if (currentId == this.consultId)
                adapter.activity.runOnUiThread(new MyConsultListAdapter$ConsultEntryTimerTask$2(this, view));
        }
        // Starting from 30, ticks show 30 down to 1, and the 31st tick, at 0, finishes.
        this.remainingSeconds -= 1L;
    }
}
