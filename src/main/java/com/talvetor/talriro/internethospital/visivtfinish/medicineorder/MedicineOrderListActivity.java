/*
 * Shows the user's medicine orders as a paged list. It reloads from page 1 on every start, on
 * pull-down and after the adapter reports a deletion, and it appends the next page when scrolling
 * stops at the last row. Every load goes through onHeaderRefresh or onScrollStateChanged, which
 * set pageIndex and the loading flag before running GetMedicineOrderList. That task fetches
 * pageSize orders for pageIndex in the background, merges them into resultList, whose list object
 * the adapter also holds, and then clears loading. Tapping a row opens that order's detail screen.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MedicineOrderListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshView$OnHeaderRefreshListener ,MedicineOrderListAdapter.DoRefreshOrderListCallBack {
    /**
     * Rows requested per page; together with the server's total page count it decides how far
     * scrolling can page.
     */
    private final int pageSize = 20;
    ITalriroServerStub serverStub;
    /**
     * 1-based page most recently requested; it is raised before a scroll load and lowered again if
     * that load fails.
     */
    int pageIndex = 1;
    /**
     * Set before a task starts and cleared when it ends, so an end-of-list scroll cannot start a
     * second page load while one is running; onHeaderRefresh sets it without checking it.
     */
    boolean loading = false;
    MedicineOrderListAdapter adapter;
    RelativeLayout emptyLayout;
    /**
     * Holds the accumulated rows and paging totals; its list is the same object handed to the
     * adapter, so rows are changed in place and the adapter is notified afterwards.
     */
    ResultListEntity<MedicineOrderListEntity> resultList;
    PullToRefreshView refreshView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads page 1 each time the screen becomes visible, including on return from screens
        // opened from the list, so changed order states show.
        onHeaderRefresh(refreshView);
    }




    private void initActionBar() {
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, backgroundDrawable, "购药订单");
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter.setCallback(this);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        emptyLayout = (RelativeLayout) findViewById(R.id.medicine_order_list_empty_Layout);
        // The row list is created once here and shared with the adapter; later loads clear and
        // fill this same list.
        resultList = new ResultListEntity<>();
        List<MedicineOrderListEntity> list = new ArrayList<>();
        resultList.setList(list);
        pageIndex = 1;
        adapter = new MedicineOrderListAdapter(MedicineOrderListActivity.this, resultList.getList());
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside the loaded rows, e.g. a tap that arrives just after a refresh
        // has cleared the list.
        if (position >= 0 && position < resultList.getList().size()) {
            startActivity(MedicineOrderDetailActivity.createIntent(this,resultList.getList().get(position).orderId));
        }
    }

    /**
     * Background fetch for the page in pageIndex; call reads the outer fields when it runs, so
     * pageIndex must be set before execute.
     */
    private class GetMedicineOrderList extends ProgressRoboAsyncTask {

        protected GetMedicineOrderList(Activity activity) {
            super(activity);
        }

        @Override
        public ResultListEntity<MedicineOrderListEntity> call() throws OperationFailedException, IOException, JSONException {
            ResultListEntity<MedicineOrderListEntity> mResultList = serverStub.getMedicineOrders(pageSize, pageIndex);
            return mResultList;
        }

        @Override
        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
            applyResult((ResultListEntity<MedicineOrderListEntity>) o);

        }

        /**
         * A page-1 result replaces the rows and any later page is appended. An empty result shows
         * the empty layout, and an empty page 1 also clears the rows and totals.
         */
        protected void applyResult(ResultListEntity<MedicineOrderListEntity> result) throws PackageManager.NameNotFoundException, OperationFailedException {
            // Lets the base progress task finish its own success handling first; the pull header
            // is closed whether or not rows came back.
            super.onSuccess(result);
            refreshView.onHeaderRefreshComplete();
            if(result.getList().size() == 0){
                emptyLayout.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    resultList.getList().clear();
                    resultList.setPageNo(result.getPageNo());
                    resultList.setTotalPage(result.getTotalPage());
                    resultList.setTotalCount(result.getTotalCount());
                    adapter.notifyDataSetChanged();
                }
            }else{
                emptyLayout.setVisibility(View.GONE);
                // This branch follows the page number the server reports, not pageIndex. A result
                // for page 1 replaces the rows and any other page appends, e.g. page 2 with 20
                // rows grows a 20-row list to 40.
                if (result.getPageNo() == 1) {
                    resultList.getList().clear();
                    resultList.setPageNo(result.getPageNo());
                    resultList.setTotalPage(result.getTotalPage());
                    resultList.setTotalCount(result.getTotalCount());
                    resultList.getList().addAll(result.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    resultList.setPageNo(result.getPageNo());
                    resultList.setTotalPage(result.getTotalPage());
                    resultList.setTotalCount(result.getTotalCount());
                    resultList.getList().addAll(result.getList());
                    adapter.notifyDataSetChanged();
                }
            }
            // Cleared only after the merge, so the scroll check never sees a half-applied page.
            loading = false;
        }


        @Override
        protected void onException(Exception e) {
            super.onException(e);
            refreshView.onHeaderRefreshComplete();
            // pageIndex is rolled back after a failed page, so a retry by scrolling asks for
            // the same page again.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            // Redraws with the rows already held; nothing is cleared on failure.
            adapter.notifyDataSetChanged();
            loading = false;

        }
    }


    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MedicineOrderListActivity.class);
        return intent;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Pages only when the last row is visible, no load is running and pageIndex is below
        // totalPage. With totalPage 3, loads run for pages 2 and 3 and then stop.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading && pageIndex < resultList.getTotalPage()) {
            loading = true;
            // Incremented before the task starts because call reads pageIndex; onException lowers
            // it again if the load fails.
            pageIndex += 1;
            new GetMedicineOrderList(this).execute();
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_medicine_order_list);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Every load task calls the server through this stub.
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to page 1 makes the result replace the rows, and setting loading blocks scroll
        // paging until that result lands.
        pageIndex = 1;
        loading = true;
        new GetMedicineOrderList(this).execute();
    }

    @Override
    public void doRefreshOrderList() {
        // The adapter calls this after a successful delete; it reuses the pull-refresh path to
        // reload page 1.
        onHeaderRefresh(refreshView);
    }
}
