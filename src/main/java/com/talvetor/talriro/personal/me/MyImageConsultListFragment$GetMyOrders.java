/*
 * Fetches one page of consults for the fragment, adds share flags from a second request, then
 * merges the result into the fragment's shared list model. call runs loadOrders, and onSuccess
 * hands its result to onOrdersLoaded. onException and onInterrupted roll back the page index.
 * Every completion path closes the refresh header, updates the empty state and clears the
 * fragment's loading flag, which the refresh and scroll listeners check before starting another
 * task.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.entity.request.OrderCanShareRequest;
import com.talvetor.talriro.common.pay.entity.response.OrderCanShareResponse;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * An async task to fetch orders from the server
 */
class MyImageConsultListFragment$GetMyOrders extends ProgressRoboAsyncTask {
    final MyImageConsultListFragment fragment;

    protected MyImageConsultListFragment$GetMyOrders(MyImageConsultListFragment fragment, Activity activity)
    {
        super(activity);
        this.fragment = fragment;
    }

    public ConsultListEntity loadOrders() throws OperationFailedException, IOException, JSONException
    {
        // Consult types 0 and 4 are requested; onItemClick opens type 4 as a survey consult.
        List<Integer> types = new ArrayList<Integer>();
        types.add(Integer.valueOf(0));
        types.add(Integer.valueOf(4));
        // Fetches the page at the fragment's current pageIndex, 20 items per page.
        ConsultListEntity consultListEntity = this.fragment.serverStub.getConsultList(null, types, this.fragment.pageIndex, 20);
        // Asks, with argument 1, which of the fetched consult ids can be shared; a null response
        // or null map leaves the entity's own share map in place.
        OrderCanShareResponse response = (OrderCanShareResponse)new OrderCanShareRequest(1, consultListEntity.getConsultIds()).execute();
        if ((response != null) && (response.getShareMap() != null))
            consultListEntity.setShareMap(response.getShareMap());
        return consultListEntity;
    }

    protected void onOrdersLoaded(ConsultListEntity myOrders)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(myOrders);
        this.fragment.refreshView.onHeaderRefreshComplete();
        // Page 1 means a fresh refresh, so earlier rows are dropped before appending; later pages
        // append to what is already shown.
        if (this.fragment.pageIndex == 1)
            this.fragment.consultList.getConsults().clear();
        // Tab 1 of the host activity shows the total count from this response.
        this.fragment.historyActivity.setTabCount(1, myOrders.getTotalCount());
        this.fragment.consultList.setLoadedCount(myOrders.getLoadedCount());
        this.fragment.consultList.getConsults().addAll(myOrders.getConsults());
        // putAll keeps share flags from earlier pages and overwrites those for ids fetched again.
        this.fragment.consultList.getShareMap().putAll(myOrders.getShareMap());
        this.fragment.consultList.setTotalCount(myOrders.getPageSize());
        this.fragment.consultList.setPageNumber(myOrders.getTotalCount());
        this.fragment.orderAdapter.notifyDataSetChanged();
        MyImageConsultListFragment.updateEmptyStateOf(this.fragment, this.fragment.consultList);
        this.fragment.loading = false;
    }

    @Override
    protected void onSuccess(Object result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        onOrdersLoaded((ConsultListEntity) result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Undoes the scroll listener's increment so the same page is retried, e.g. a failed page 3
        // sets pageIndex back to 2; page 1 stays 1.
        if (this.fragment.pageIndex > 1) {
            this.fragment.pageIndex -= 1;
        }
        this.fragment.refreshView.onHeaderRefreshComplete();
        MyImageConsultListFragment.updateEmptyStateOf(this.fragment, this.fragment.consultList);
        this.fragment.orderAdapter.notifyDataSetChanged();
        this.fragment.loading = false;
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        // Routes interruption through onException so the same rollback and UI reset run.
        onException(new OperationFailedException(""));
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadOrders();
    }

}
