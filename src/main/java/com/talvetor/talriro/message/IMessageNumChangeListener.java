/*
 * Single callback with no arguments, so the listener reads the new count itself.
 */
package com.talvetor.talriro.message;

/**
 * Told when the number of unread messages on the messages tab changes.
 */
public interface IMessageNumChangeListener {

    void onMessageNumChanged();
}
