package com.talvetor.talriro.doctor.view;

import android.view.ViewGroup;

/**
 * Applies one pull-to-refresh step to DoctorPageHeaderView. While the user pulls, it stretches the
 * background and arms a refresh once the pull passes the threshold. On release (state 2) it
 * restores the base height and calls the listener if a refresh is armed. Other combinations change
 * nothing.
 */
class DoctorPageHeaderView$RefreshRunnable implements Runnable {
    
    private int state;
    DoctorPageHeaderView header;
    private int pullDistance;
    
    @Override
    public void run() {
        if (state != 2 && pullDistance > 0) {// 下拉
            final ViewGroup.LayoutParams params = header.bgView.getLayoutParams();
            // The stretch is the square root of 64 times the distance, which is 8 times its root:
            // a pull of 100 adds sqrt(6400) = 80 pixels, so growth slows as the pull lengthens.
            params.height = (int) (header.headerBaseHeight + Math.sqrt(pullDistance * 8 * 8));
            header.bgView.setLayoutParams(params);

            // The comparison is strict, so a pull exactly at the threshold does not arm a refresh.
            if (pullDistance > header.refreshThreshold) {
                header.shouldRefresh = true;
            }
        } else if (state == 2) {
            // 松手后恢复头部高度
            final ViewGroup.LayoutParams params = header.bgView.getLayoutParams();
            params.height = header.headerBaseHeight;
            header.bgView.setLayoutParams(params);

            // Fires at most once per release while not already refreshing; shouldRefresh is
            // cleared on every release.
            if (header.shouldRefresh && !header.refreshing && header.refreshListener != null) {
                header.refreshListener
                        .onRefresh();
            }
            header.shouldRefresh = false;
        }
    }
    
}
