/*
 * One method, called when a recording ends, carrying its outcome.
 */
package com.talvetor.talriro.common.view;

/**
 * Told when a recording ends: true when it is kept, false when it was too short.
 */
public interface AudioButton$AudioFinishListener {
    void onFinish(boolean success);
}
