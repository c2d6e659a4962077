/*
 * Callback the expert reply bar uses; onSendText gets the input only after the length checks pass.
 */
package com.talvetor.talriro.consult.before.expert.image;

/**
 * Receives what the patient typed or recorded in the expert consult's reply bar.
 */
public interface ExpertChatReplyLayout$IChatReply {
    void onSendText(String text);

    void onSendAudio(String audio);
}
