/*
 * Receives the result of the order-detail load started by loadOrderDetail; a null entity or a
 * failure leaves the screen as it is.
 */
package com.talvetor.talriro.consult.before.expert.video;

class VideoOrderDetailActivity$8
        implements
        GetVideoConsultOrderDetailTask$GetVideoConsultOrderDetailListener {
    final VideoOrderDetailActivity activity;

    VideoOrderDetailActivity$8(
            VideoOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDetailLoaded(VideoOrderDetailEntity entity) {
        if (entity != null) {
            // Stored before binding because bindOrderDetail and the tasks it starts read
            // activity.orderDetail.
            activity.orderDetail = entity;
            activity.bindOrderDetail();
        }
    }

    @Override
    public void onDetailFailed(Exception exception) {
    }
}
