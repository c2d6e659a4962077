/*
 * Receives a consult's loaded images record, or the exception that stopped the load.
 */
package com.talvetor.talriro.consult.before.expert.image;

public interface GetConsultImagesTask$GetConsultImagesListener {
    void onImagesLoaded(ConsultImagesEntity result);

    void onImagesLoadFailed(Exception e);
}
