/*
 * Single callback receiving an event code and the chat item it concerns.
 */
package com.talvetor.talriro.consult.base;

/**
 * Told of a chat item's events (1: an audio item was played, 2: a resend was asked for).
 */
public interface ChatItemEntity$IChatItemListener {
    void onChatItemEvent(int what, ChatItemEntity entity);
}
