/*
 * Single-method callback that receives the id of the offline order that was cancelled.
 */
package com.talvetor.talriro.personal.me;

public interface CancleOfflineOrderTask$CancelOfflineOrderListener {

    void onOfflineOrderCancelled(String orderId);
}
