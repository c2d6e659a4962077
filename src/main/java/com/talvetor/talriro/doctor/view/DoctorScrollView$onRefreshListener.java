/*
 * Single-method callback that reports a pull distance together with a state code.
 */
package com.talvetor.talriro.doctor.view;

/**
 * state 1: dragging by distance; state 2: released (distance -1).
 */
public interface DoctorScrollView$onRefreshListener {
    void onPull(int distance, int state);
}
