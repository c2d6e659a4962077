/*
 * Callback pair for GetOtherOrderTask: the page of orders on success, or the exception on failure.
 */
package com.talvetor.talriro.personal.me;

public interface GetOtherOrderTask$GetOtherOrderListener {

    void onGetOtherOrderSuccess(OrderListEntity result);

    void onGetOtherOrderFailed(Exception e);
}
