/*
 * Single-method callback with no arguments, fired when the order-message request has been made.
 */
package com.talvetor.talriro.personal.me;

public interface RequestOrderMessageTask$RequestOrderMessageListener {

    void onOrderMessageRequested();
}
