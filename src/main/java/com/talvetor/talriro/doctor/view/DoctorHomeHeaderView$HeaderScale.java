package com.talvetor.talriro.doctor.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shrinks the home header's photo and its mark by one offset. It reads the original sizes stored
 * on DoctorHomeHeaderView and writes new layout params and explicit sizes into both image views.
 * It touches views, so it has to run on the thread that owns them.
 */
class DoctorHomeHeaderView$HeaderScale implements Runnable {
    
    @SuppressWarnings("unused")
	private int offset;
    DoctorHomeHeaderView header;


    @Override
    public void run() {
        final int offset = this.offset;
        RelativeLayout.LayoutParams photoLp = (RelativeLayout.LayoutParams) header.photo.getLayoutParams();
        photoLp.width = header.photoWidth - offset;
        photoLp.height = header.photoHeight - offset;

        header.photo.setScaleType(ImageView.ScaleType.FIT_XY);
        header.photo.setLayoutParams(photoLp);
        // setSize is set as well as the layout params, because DoctorHeaderImageView uses that
        // size when its custom mode is on.
        header.photo.setSize(header.photoWidth - offset, header.photoHeight - offset);
        
        header.photo.invalidate();

        photoLp = (RelativeLayout.LayoutParams) header.photoMark.getLayoutParams();
        // The mark shrinks in proportion to the photo: with photoWidth 200, markWidth 40 and
        // offset 50, markOffset is 50*40/200 = 10. Integer division truncates, and photoWidth must
        // be non-zero.
        final int markOffset = offset * header.markWidth / header.photoWidth;
        photoLp.width = header.markWidth - markOffset;
        photoLp.height = header.markHeight - markOffset;
        header.photoMark.setScaleType(ImageView.ScaleType.FIT_XY);
        header.photoMark.setLayoutParams(photoLp);
        header.photoMark.setSize(header.markWidth - markOffset, header.markHeight - markOffset);

        header.photoMark.invalidate();
    }

}
