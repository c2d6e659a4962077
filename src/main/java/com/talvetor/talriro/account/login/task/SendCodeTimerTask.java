/*
 * Runs a 60-second countdown and reports the seconds left as a string to the listener. It reports
 * once a second, and then "0" when the countdown finishes. start replaces any running countdown,
 * and cancel stops it without reporting.
 */
package com.talvetor.talriro.account.login.task;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * 验证码倒计时：每秒报一次剩余秒数，到 "0" 结束
 */
public class SendCodeTimerTask {

    private static final int SECONDS = 60;

    private final UpdateTimeArrivedListener listener;
    private CountDownTimer timer;

    public SendCodeTimerTask(Context context, UpdateTimeArrivedListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Stops a countdown already running, so two timers never report to the same listener.
        cancel();
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the first tick at about 60,000 ms left shows "60", and 1,200 ms
                // left shows "2" rather than "1".
                listener.updateTimeArrived(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Sent only when the full time has run out; cancel stops the timer before it can
                // send this.
                listener.updateTimeArrived("0");
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface UpdateTimeArrivedListener {
        void updateTimeArrived(String time);
    }
}
