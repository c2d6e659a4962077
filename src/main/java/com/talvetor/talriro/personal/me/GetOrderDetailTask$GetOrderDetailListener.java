/*
 * Callback pair for the order-detail load: the loaded order on success, the exception on failure.
 */
package com.talvetor.talriro.personal.me;

public interface GetOrderDetailTask$GetOrderDetailListener {

    void onOrderDetailLoaded(OrderMerge order);

    void onLoadFailed(Exception e);
}
