/*
 * A linear Animation that repeats without end; its only effect is to write elapsed milliseconds
 * into the WeiyiLoadingView and ask for a redraw, and the view draws its dots from that value.
 */
package com.handmark.pulltorefresh.library.internal;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Drives the dots of a WeiyiLoadingView: advances its elapsed time over one round of all five
 * dots (the last starts 800 ms in and takes 1000 ms) and repeats.
 */
class WeiyiLoadingAnimation extends Animation {
    private static final int ROUND = 1800;

    private final WeiyiLoadingView view;

    WeiyiLoadingAnimation(WeiyiLoadingView view) {
        this.view = view;
        setDuration(ROUND);
        setRepeatCount(INFINITE);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime runs from 0 to 1 in each repeat, so 0.5 gives elapsed 900, and each
        // repeat starts again at 0.
        view.elapsed = (int) (interpolatedTime * ROUND);
        view.invalidate();
    }
}
