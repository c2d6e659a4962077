package com.talvetor.talriro.consult.before.alldepartment.image;

import com.talvetor.talriro.common.view.utils.BitmapUtil$BitmapFinishListener;

/**
 * Passes the path BitmapUtil reports when an image is finished to the activity's sendImageMessage,
 * which turns it into a chat image message.
 */
class BitmapListener implements BitmapUtil$BitmapFinishListener {
    final BeforeConsultingListActivity activity;

    BitmapListener(final BeforeConsultingListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBitmapFinish(String string) {
        activity.sendImageMessage(string);
    }
}
