/*
 * Background task that fetches one page of the Yuyue orders and merges it into the fragment's
 * orderList. call() gets the page for fragment.page and then the share flags for its order ids. On
 * success, handleResult clears or extends the list, copies the counters that drive the scroll
 * limit, and releases loading. onException rolls back the page and clears the UI state, and
 * onInterrupted routes through the same path.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.entity.request.OrderCanShareRequest;
import com.talvetor.talriro.common.pay.entity.response.OrderCanShareResponse;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class MyYuyueListFragment$GetMyOrders extends ProgressRoboAsyncTask<OrderListEntity> {
    final MyYuyueListFragment fragment;

    protected MyYuyueListFragment$GetMyOrders(MyYuyueListFragment fragment, Activity activity, int i) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public OrderListEntity call()
            throws OperationFailedException, IOException, JSONException {
        // Requests fragment.page with 20 rows; the last two arguments are passed as fixed values.
        OrderListEntity entity = fragment.serverStub.getOrderList(fragment.page,
                20, 0, -1);

        // The share lookup uses type 2 with this page's order ids only.
        OrderCanShareRequest request = new OrderCanShareRequest(2, entity.getOrderIds());
        OrderCanShareResponse res = (OrderCanShareResponse) request.execute();
        // The share map is applied only when the response and its map are both non-null.
        if (res != null && res.getCanShareMap() != null) {
            entity.setCanShareMap(res.getCanShareMap());
        }

        return entity;
    }

    @Override
    protected void onSuccess(OrderListEntity orderListentity) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(orderListentity);
    }

    protected void handleResult(OrderListEntity orderListentity) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(orderListentity);
        fragment.refreshView.onHeaderRefreshComplete();
        // Page 1 is a fresh load, so old orders are removed before the new page is added.
        if (fragment.page == 1) {
            fragment.orderList.getOrders().clear();
        }
        fragment.orderList.getOrders().addAll(orderListentity
                .getOrders());
        fragment.orderList.getCanShareMap().putAll(orderListentity.getCanShareMap());

        fragment.orderList.setLoadedCount(orderListentity.getLoadedCount());
        // totalCount becomes the scroll listener's upper bound on page.
        fragment.orderList.setTotalCount(orderListentity.getTotalCount());
        fragment.orderList.setPageCount(orderListentity.getPageCount());
        fragment.adapter.notifyDataSetChanged();
        fragment.updateEmptyView(fragment.orderList);
        // Released last, after the list and views are updated.
        fragment.loading = false;
    }

    @Override
    protected void onException(Exception paramException)
    {
        super.onException(paramException);
        // Failure undoes the advance the scroll listener made, e.g. page 3 back to 2, so the same
        // page is retried later; page 1 stays 1.
        if (fragment.page > 1) {
            fragment.page -= 1;
        }
        // The adapter is not notified here, so the list keeps showing the rows merged before the
        // failure.
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.updateEmptyView(fragment.orderList);
        fragment.loading = false;
    }

    @Override
    protected void onInterrupted(Exception paramException)
    {
        super.onInterrupted(paramException);
        // Interruption takes the failure path, with an empty message.
        onException(new OperationFailedException(""));
    }
}
