/*
 * Background task that loads one page of Zhuanzhenhao orders and merges it into the fragment's
 * orderList. call() fetches fragment.page by status, then requests share flags for that page's
 * order ids. On success, handleResult replaces or extends the list, copies the counters used as
 * the scroll limit, and releases loading. Failure and interruption both roll back the page advance
 * and reset the UI state.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.entity.request.OrderCanShareRequest;
import com.talvetor.talriro.common.pay.entity.response.OrderCanShareResponse;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class MyZhuanzhenhaoListFragment$GetMyOrders
        extends ProgressRoboAsyncTask<OrderListEntity> {
    final MyZhuanzhenhaoListFragment fragment;
    /**
     * Stored from the constructor: 1 for a reload and 0 for a scroll fetch.
     */
    private int orderType;
    private Context context;

    protected MyZhuanzhenhaoListFragment$GetMyOrders(MyZhuanzhenhaoListFragment fragment, Activity activity, int orderType) {
        super(activity);
        this.fragment = fragment;
        this.orderType = orderType;
        context = activity;
    }

    @Override
    public OrderListEntity call()
            throws OperationFailedException, IOException, JSONException {
        // Requests fragment.page with 20 rows, passing 3 as the status argument.
        OrderListEntity entity = fragment.serverStub.getOrderListByStatus(fragment.page,
                20, 3);

        OrderCanShareResponse res = null;
        // Share flags are looked up with type 2 for only the ids on this page.
        OrderCanShareRequest request = new OrderCanShareRequest(2, entity.getOrderIds());
        res = (OrderCanShareResponse) request.execute();
        // The entity's share map is replaced only when the response carries a non-null map.
        if (res.getCanShareMap() != null) {
            entity.setCanShareMap(res.getCanShareMap());
        }

        return entity;
    }

    @Override
    protected void onSuccess(OrderListEntity orderListEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(orderListEntity);
    }

    protected void handleResult(OrderListEntity orderListEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(orderListEntity);
        fragment.refreshView.onHeaderRefreshComplete();
        // Page 1 marks a fresh load, so existing rows are cleared before the new ones are added.
        if (fragment.page == 1) {
            fragment.orderList.getOrders().clear();
        }
        fragment.orderList.getOrders().addAll(orderListEntity
                .getOrders());
        fragment.orderList.getCanShareMap().putAll(orderListEntity.getCanShareMap());

        fragment.orderList.setLoadedCount(orderListEntity.getLoadedCount());
        // totalCount is what the scroll listener compares page against.
        fragment.orderList.setTotalCount(orderListEntity.getTotalCount());
        fragment.orderList.setPageCount(orderListEntity.getPageCount());
        fragment.adapter.notifyDataSetChanged();
        fragment.updateEmptyView(fragment.orderList);
        // Cleared after the merge, so listeners can start the next fetch.
        fragment.loading = false;
    }

    @Override
    protected void onException(Exception paramException) {
        super.onException(paramException);
        // The page advance made by the scroll listener is undone, e.g. 4 back to 3, so the same
        // page is retried; page 1 stays 1.
        if (fragment.page > 1) {
            fragment.page -= 1;
        }
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.updateEmptyView(fragment.orderList);
        // The adapter is not notified on failure, so rows merged earlier stay as they are.
        fragment.loading = false;
    }

    @Override
    protected void onInterrupted(Exception paramException) {
        super.onInterrupted(paramException);
        // Interruption shares the failure cleanup, with an empty message.
        onException(new OperationFailedException(""));
    }
}
