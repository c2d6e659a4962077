/*
 * Receives the empty messages that CircleRotateRunnable sends and, on the thread whose looper this
 * handler uses, adds STEP to the view's rotation and redraws it.
 */
package com.handmark.pulltorefresh.library.internal;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the circle on each tick of its rotate thread, on the thread that made the view.
 */
class CircleRefreshHandler extends Handler {
    private final CircleView view;

    CircleRefreshHandler(CircleView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ticks still queued after getCircleType() stops returning 2 change nothing.
        if (view.getCircleType() == 2) {
            view.rotation += CircleRotateRunnable.STEP;
            view.invalidate();
        }
    }
}
