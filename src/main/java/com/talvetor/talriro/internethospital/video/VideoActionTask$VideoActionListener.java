/*
 * Callback pair delivering a login token string, or the exception on failure.
 */
package com.talvetor.talriro.internethospital.video;


public interface VideoActionTask$VideoActionListener {
    void onSuccess(String loginToken);

    void onException(Exception e);
}
