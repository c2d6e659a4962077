/*
 * Handles taps on rows of the customer-contact popup list, keeping the activity and the popup
 * dialog it was built with.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.common.view.PopWindowDialog;

class VideoOrderDetailActivity$1
        implements AdapterView.OnItemClickListener {
    final VideoOrderDetailActivity activity;
    final PopWindowDialog dialog;

    VideoOrderDetailActivity$1(
            VideoOrderDetailActivity activity, PopWindowDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The switch has only a default branch, so a tap on any row just dismisses the dialog.
        switch (position) {
            default:
                dialog.dismiss();
                break;
        }
    }
}
