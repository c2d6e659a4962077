/*
 * Two callbacks: onReply gets the accepted text, onToggle gets the input view and whether it now
 * has focus.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.view.View;

/**
 * Told what the user typed in the follow-up reply bar, and when the input gains or loses focus.
 */
public interface ChatReplyLayout$ChatReplyInteface {
    void onReply(String text);

    void onToggle(View view, boolean on);
}
