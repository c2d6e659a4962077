/*
 * Close-task listener bound to the detail activity. Success calls the activity's loadOrderDetail,
 * while a failure is dropped with no message, retry or change of state.
 */
package com.talvetor.talriro.consult.before.expert.video;

/**
 * Once the consult is closed on the server the detail is loaded again to show its new state.
 */
class VideoOrderDetailActivity$7 implements VideoConsultCloseTask$VideoConsultCloseListener {
    final VideoOrderDetailActivity activity;

    VideoOrderDetailActivity$7(VideoOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseSuccess() {
        activity.loadOrderDetail();
    }

    @Override
    public void onCloseFailed(Exception exception) {
    }
}
