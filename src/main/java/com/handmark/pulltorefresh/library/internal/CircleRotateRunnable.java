/*
 * Background loop that only signals the view's handler and sleeps, so every change to the view
 * happens on the handler's thread.
 */
package com.handmark.pulltorefresh.library.internal;

/**
 * Ticks the circle's handler about 60 times a second while the circle animates; stops when the
 * view leaves the animating state or the thread is interrupted.
 */
class CircleRotateRunnable implements Runnable {
    static final float STEP = 3f;
    /**
     * A 16 ms sleep allows at most 62.5 ticks a second, so rotation grows by at most about 187 per
     * second.
     */
    private static final long TICK = 16;

    private final CircleView view;

    CircleRotateRunnable(CircleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.getCircleType() == 2 && !Thread.currentThread().isInterrupted()) {
            view.handler.sendEmptyMessage(0);
            try {
                Thread.sleep(TICK);
            } catch (InterruptedException e) {
                // The interrupt ends the loop at once, so no further tick is sent.
                return;
            }
        }
    }
}
