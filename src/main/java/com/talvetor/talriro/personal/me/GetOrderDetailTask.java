/*
 * Loads one merged order record from the server and reports it to an optional listener. The order
 * number and id are captured at construction. call runs fetchOrderDetail against the server stub
 * bound in injectMembers. onSuccess casts its argument back to OrderMerge and hands it to
 * deliverResult, and onException forwards failures. In both paths the base class handler runs
 * before the listener is told.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

public class GetOrderDetailTask extends ProgressRoboAsyncTask {


    private ITalriroServerStub serverStub;

    /**
     * May be null; every notification checks it first, so with no listener the outcome is simply
     * dropped.
     */
    private GetOrderDetailTask$GetOrderDetailListener listener;
    private String orderNo;
    private int orderId;

    public GetOrderDetailTask(Activity activity, String orderNo, int orderId, GetOrderDetailTask$GetOrderDetailListener listener) {
        super(activity);
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.listener = listener;
    }

    /**
     * Sends the order number together with orderId as its decimal string, so orderId 42 goes out
     * as "42"; server, IO, parse and JSON errors propagate to the caller.
     */
    public OrderMerge fetchOrderDetail() throws OperationFailedException, IOException, ParseException, JSONException {

        // 获取挂号单详情
        OrderMerge merge = serverStub.getMergedOrder(orderNo, orderId + "");

        return merge;
    }

    protected void deliverResult(OrderMerge result) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling runs before the listener sees the result.
        super.onSuccess(result);
        if (listener != null) {
            listener.onOrderDetailLoaded(result);
        }
    }

    @Override
    public Object call() throws OperationFailedException, IOException, ParseException, JSONException {
        return fetchOrderDetail();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast matches what call returns; any other object would throw ClassCastException
        // here.
        OrderMerge ret = (OrderMerge)t;
        deliverResult(ret);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onLoadFailed(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }
}
