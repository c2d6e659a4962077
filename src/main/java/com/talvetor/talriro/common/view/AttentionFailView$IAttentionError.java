/*
 * One callback, onRetry, called when the user asks to try again.
 */
package com.talvetor.talriro.common.view;

public interface AttentionFailView$IAttentionError {
    void onRetry();
}
