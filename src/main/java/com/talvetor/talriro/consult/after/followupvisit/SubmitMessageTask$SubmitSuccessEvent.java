/*
 * Three callbacks a send task invokes; SendManager both implements them and forwards them to its
 * listeners.
 */
package com.talvetor.talriro.consult.after.followupvisit;

/**
 * Told how a consult message send goes: started (the input can be cleared), done, or failed.
 */
public interface SubmitMessageTask$SubmitSuccessEvent {
    void onSubmitStart();

    void onSubmitSuccess();

    void onSubmitFailed(Exception e);
}
