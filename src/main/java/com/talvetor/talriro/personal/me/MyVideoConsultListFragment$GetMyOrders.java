/*
 * Background task that loads one page of the video consult list and merges it into the fragment.
 * call() fetches the page for fragment.page, then asks for the share map of the returned consult
 * ids. On success, handleResult either replaces or extends the fragment's consultList, refreshes
 * the adapter and the empty view, and releases the loading flag. On failure or interruption, it
 * undoes the page advance and clears the same UI state, so the fragment can fetch again.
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

class MyVideoConsultListFragment$GetMyOrders extends ProgressRoboAsyncTask<ConsultListEntity> {
    final MyVideoConsultListFragment fragment;

    protected MyVideoConsultListFragment$GetMyOrders(MyVideoConsultListFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public ConsultListEntity call()
            throws OperationFailedException, IOException, JSONException {
        // A single-element status list holding 3 is sent as the filter, with fragment.page and 20
        // rows per page.
        List<Integer> localList = new ArrayList<Integer>();
        localList.add(3);
        ConsultListEntity entity = fragment.serverStub.getConsultList(null, localList, fragment.page, 20);

        // The share lookup uses type 1 and the ids of only this page's consults, so each page
        // brings its own share flags.
        OrderCanShareResponse res = (OrderCanShareResponse) new OrderCanShareRequest(1, entity.getConsultIds()).execute();

        // The response is used only when both it and its map are non-null; otherwise the entity
        // keeps whatever share map it had.
        if (res != null && res.getCanShareMap() != null) {
            entity.setShareMap(res.getCanShareMap());
        }

        return entity;
    }

    @Override
    protected void onSuccess(ConsultListEntity consultListEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(consultListEntity);
    }

    protected void handleResult(ConsultListEntity consultListEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(consultListEntity);
        fragment.refreshView.onHeaderRefreshComplete();
        // Page 1 means a fresh load (first start, onRefresh or header pull), so earlier rows are
        // dropped; later pages are appended to the rows already shown.
        if (fragment.page == 1) {
            fragment.consultList.getConsults().clear();
        }
        // historyActivity is null when the host activity is not a MyConsultHistoryActivity, and
        // then the tab count update is skipped.
        if (fragment.historyActivity != null) {
            fragment.historyActivity.setTabCount(3, consultListEntity.getTotalCount());
        }
        fragment.consultList.getConsults().addAll(consultListEntity.getConsults());
        // Share flags accumulate across pages in the same map, keyed as returned by the share
        // request.
        fragment.consultList.getShareMap().putAll(consultListEntity.getShareMap());
        fragment.consultList.setLoadedCount(consultListEntity.getLoadedCount());
        fragment.consultList.setTotalCount(consultListEntity.getPageSize());
        fragment.consultList.setPageNumber(consultListEntity.getTotalCount());
        fragment.adapter.notifyDataSetChanged();
        fragment.updateEmptyView(fragment.consultList);
        // The flag is cleared last, so scroll or pull events arriving during the merge are
        // ignored.
        fragment.loading = false;
    }

    @Override
    protected void onException(Exception paramException)
    {
        super.onException(paramException);
        // The page counter is rolled back: if scrolling moved page from 2 to 3 and the fetch
        // fails, page returns to 2, and the next scroll retries page 3. Page 1 is never
        // decremented.
        if (fragment.page > 1) {
            fragment.page -= 1;
        }
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.updateEmptyView(fragment.consultList);
        fragment.adapter.notifyDataSetChanged();
        fragment.loading = false;
    }

    @Override
    protected void onInterrupted(Exception paramException)
    {
        super.onInterrupted(paramException);
        // An interruption reuses the failure path, so the page rollback and the loading reset
        // happen in both cases.
        onException(new OperationFailedException(""));
    }
}
