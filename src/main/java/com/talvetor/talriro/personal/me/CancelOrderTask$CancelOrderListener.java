/*
 * Single-method callback that receives the id of the order the cancel task handled.
 */
package com.talvetor.talriro.personal.me;

public interface CancelOrderTask$CancelOrderListener {

    void onOrderCancelled(String orderId);
}
