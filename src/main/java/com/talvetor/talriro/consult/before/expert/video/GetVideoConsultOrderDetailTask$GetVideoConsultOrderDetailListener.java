/*
 * Receives either the order detail that the load task fetched or the exception that stopped it.
 */
package com.talvetor.talriro.consult.before.expert.video;

public interface GetVideoConsultOrderDetailTask$GetVideoConsultOrderDetailListener {
    void onDetailLoaded(VideoOrderDetailEntity entity);

    void onDetailFailed(Exception exception);
}
