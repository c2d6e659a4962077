/*
 * Told whether closing the consult on the server succeeded, with the cause when it failed.
 */
package com.talvetor.talriro.consult.before.expert.video;

public interface VideoConsultCloseTask$VideoConsultCloseListener {
    void onCloseSuccess();

    void onCloseFailed(Exception exception);
}
