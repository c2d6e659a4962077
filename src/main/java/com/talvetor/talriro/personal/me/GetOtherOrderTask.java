/*
 * Fetches one page of orders filtered by an order type and reports the page or the failure to an
 * optional listener. Paging values and the type are fixed at construction. call delegates to
 * fetchOtherOrders using the stub bound in injectMembers, and success and failure each run the
 * base handler before the listener. An interruption is turned into an ordinary failure, so the
 * listener gets the same callback either way.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetOtherOrderTask extends ProgressRoboAsyncTask {

    private ITalriroServerStub serverStub;
    private int pageSize;
    private int pageNo;
    private int orderType;

    private GetOtherOrderTask$GetOtherOrderListener listener;


    /**
     * Takes pageSize before pageNo; the protected constructor limits creation to this package and
     * subclasses.
     */
    protected GetOtherOrderTask(Activity activity, GetOtherOrderTask$GetOtherOrderListener listener, int pageSize, int pageNo, int orderType) {
        super(activity);

        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.orderType = orderType;

        this.listener = listener;
    }

    public OrderListEntity fetchOtherOrders() throws OperationFailedException, IOException, JSONException {


        // The stub takes pageNo before pageSize, the reverse of the constructor's order: pageSize
        // 10 with pageNo 2 is sent as (2, 10, orderType).
        OrderListEntity orderListEntity = serverStub.getOrderListByStatus(pageNo, pageSize, orderType);


        return orderListEntity;

    }

    protected void deliverResult(OrderListEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling runs first, then the listener, if one was given.
        super.onSuccess(result);
        if (listener != null) {
            listener.onGetOtherOrderSuccess(result);
        }
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchOtherOrders();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        // A result that is not an OrderListEntity would throw ClassCastException before reaching
        // deliverResult.
        OrderListEntity ret = (OrderListEntity) t;
        deliverResult(ret);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onGetOtherOrderFailed(e);
        }
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);

        // Re-enters onException with a new OperationFailedException, so the base exception handler
        // also runs and the listener receives onGetOtherOrderFailed.
        onException(new OperationFailedException(""));
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }
}
