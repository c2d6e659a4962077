/*
 * Dialog click listener that keeps a reference to the detail activity. onClick uses neither its
 * arguments nor the stored activity.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.DialogInterface;

/**
 * Button of the message dialog; it only closes the dialog.
 */
class VideoOrderDetailActivity$6 implements DialogInterface.OnClickListener {
    final VideoOrderDetailActivity activity;

    VideoOrderDetailActivity$6(VideoOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
