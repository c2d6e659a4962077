/*
 * Loop for a worker thread: it sends message 10 to the CircleView's handler, then sleeps 100 ms,
 * and repeats.
 */
package com.talvetor.talriro.common.view.pullrefresh;

/**
 * Turns the refresh spinner every 100 ms until the thread is interrupted.
 */
class RefreshRunnable implements Runnable {

    final CircleView view;

    RefreshRunnable(CircleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            view.handler.sendEmptyMessage(10);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Thread.sleep clears the interrupt flag when it throws, so the loop check would
                // miss it; this break is what ends the loop.
                break;
            }
        }
    }
}
