/*
 * Receives the scroll view's current vertical scroll offset in pixels.
 */
package com.talvetor.talriro.doctor.view;

public interface DoctorScrollView$onScrollListener {
    void onScroll(int y);
}
