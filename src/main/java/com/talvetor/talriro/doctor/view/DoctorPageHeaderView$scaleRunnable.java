/*
 * Applies one scroll offset to DoctorPageHeaderView.
 */
package com.talvetor.talriro.doctor.view;

@SuppressWarnings("unused")
class DoctorPageHeaderView$scaleRunnable implements Runnable {
    
    DoctorPageHeaderView header; 
    
    private int offset;

    public void run() {

        header.scalePhoto(offset);
        // 字体渐变缩放
        final float ratio = (float) offset / header.photoMinSize;
        header.scaleInfo(1 - ratio);
    }
}
