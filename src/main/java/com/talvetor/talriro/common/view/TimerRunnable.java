/*
 * Polling loop that runs on a background thread for one AudioButton; it uses a TimerHandler,
 * created in the constructor, to post updates.
 */
package com.talvetor.talriro.common.view;

import android.os.Handler;

class TimerRunnable implements Runnable {
    Handler handler;
    final AudioButton owner;


    TimerRunnable(AudioButton button) {
        this.owner = button;
        handler = new TimerHandler(this);
    }

    // Polls the recorder every 200ms while recording and asks the handler to refresh the icon
    @Override
    public void run() {
        // Reset on each run, so the count covers only the current recording.
        AudioButton.recordSeconds = 0;
        while (AudioButton.state == AudioButton.stateRecording) {
            try {
                Thread.sleep(200);
                AudioButton.recordSeconds += 0.2;
                // Re-checked after the sleep, so no sample or message is sent once recording has
                // stopped.
                if (AudioButton.state == AudioButton.stateRecording) {
                    // Stored in recordMillis, the value that updateRecordIcon buckets into an
                    // animation frame.
                    AudioButton.recordMillis = owner.audio.getAmplitude();
                    handler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
