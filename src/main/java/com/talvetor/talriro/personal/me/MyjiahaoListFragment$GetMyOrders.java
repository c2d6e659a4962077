/*
 * Loads one page of orders and merges it into the fragment's shared orderList. fetchOrders
 * requests the page named by fragment.currentPage, then sends a second request asking which of
 * those orders can be shared. showOrders replaces the list on page one and appends on later pages,
 * while onException rolls the page number back. Both paths clear fragment.isLoading, which callers
 * set before starting this task.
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

class MyjiahaoListFragment$GetMyOrders extends ProgressRoboAsyncTask<OrderListEntity> {
        final MyjiahaoListFragment fragment;
        private int isRefresh;
        private Context context;

        protected MyjiahaoListFragment$GetMyOrders(MyjiahaoListFragment fragment, Activity activity, int isRefresh) {
            super(activity);
            this.fragment = fragment;
            this.isRefresh = isRefresh;
            this.context = activity;
        }

        @Override
        public OrderListEntity call() throws OperationFailedException, IOException, JSONException {
            return fetchOrders();
        }


        /**
         * Page size is fixed at 20. The page number is read from the fragment inside this method,
         * so callers must set currentPage before execute().
         */
        public OrderListEntity fetchOrders() throws OperationFailedException, IOException, JSONException{
            OrderListEntity orderLise = fragment.serverStub.getOrderListByStatus(fragment.currentPage, 20, 2);
            OrderCanShareRequest requestCheckShare = new OrderCanShareRequest(2, orderLise.getOrderIds());
            OrderCanShareResponse resp = (OrderCanShareResponse) requestCheckShare.execute();
            // When the share check returns no map, the entity keeps the map it already held.
            if (resp.getCanShareMap() != null) {
                orderLise.setCanShareMap(resp.getCanShareMap());
            }
            return orderLise;
        }

        @Override
        protected void onSuccess(OrderListEntity orderListEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
            showOrders(orderListEntity);
        }

        protected void showOrders(OrderListEntity orderListEntity)throws PackageManager.NameNotFoundException, OperationFailedException{
            super.onSuccess(orderListEntity);
            fragment.refreshView.onHeaderRefreshComplete();
            // Page one (first load or pull refresh) replaces the list and later pages append, so
            // after pages 1 and 2 of 20 orders each the list holds 40.
            if (fragment.currentPage == 1) {
                fragment.orderList.getOrders().clear();
            }
            fragment.orderList.getOrders().addAll(orderListEntity.getOrders());
            fragment.orderList.getCanShareMap().putAll(orderListEntity.getCanShareMap());
            fragment.orderList.setLoadedCount(orderListEntity.getLoadedCount());
            fragment.orderList.setTotalCount(orderListEntity.getTotalCount());
            fragment.orderList.setPageCount(orderListEntity.getPageCount());
            fragment.adapter.notifyDataSetChanged();
            fragment.updateEmptyView(fragment.orderList);
            // This is cleared last, so the listeners can start the next load only after this page
            // is merged.
            fragment.isLoading = false;
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            // Undoes the increment the scroll listener made before starting this task; for
            // example, a failed page 3 leaves currentPage at 2. Page 1 is never lowered.
            if (fragment.currentPage > 1) {
                fragment.currentPage -= 1;
            }
            fragment.refreshView.onHeaderRefreshComplete();
            fragment.updateEmptyView(fragment.orderList);
            fragment.isLoading = false;
        }

        @Override
        protected void onInterrupted(Exception e) {
            super.onInterrupted(e);
            // An interruption goes through the same rollback and cleanup as a failure.
            onException(new OperationFailedException(""));
        }
    }
