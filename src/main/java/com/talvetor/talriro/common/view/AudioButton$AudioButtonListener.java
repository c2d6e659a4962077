/*
 * Passes each touch event on the audio button on to a listener.
 */
package com.talvetor.talriro.common.view;

import android.view.MotionEvent;

public interface AudioButton$AudioButtonListener {
    void onTouch(MotionEvent event);
}
