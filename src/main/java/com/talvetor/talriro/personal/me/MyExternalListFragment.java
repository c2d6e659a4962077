/*
 * Paged list of type-4 orders. onViewCreated builds an empty OrderListEntity shared with the
 * adapter. onStart then loads page 1 through GetOtherOrderTask, and the task calls back here.
 * Pull-to-refresh reloads page 1, and scrolling to the last row requests the next page. The
 * loading flag keeps those paths from running requests at the same time, and page tracks which
 * page the pending result belongs to.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

import java.util.ArrayList;

/**
 * Order list of the fourth tab (external orders, status 4), 20 per page, loaded through
 * GetOtherOrderTask, with pull-to-refresh and load-more on scroll.
 */
public class MyExternalListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, GetOtherOrderTask$GetOtherOrderListener {

    /**
     * One type value is passed to the task, the adapter and the detail screen, so all three see
     * the same order category.
     */
    private static final int ORDER_TYPE = 4;
    /**
     * One-based number of the page most recently requested; the success callback reads it to
     * decide whether to replace or append.
     */
    int page = 1;
    private final int pageSize = 20;
    ITalriroServerStub serverStub;
    /**
     * True while a request is pending. Refresh and load-more check it so only one request runs at
     * a time.
     */
    boolean loading = false;
    OrderListEntity orderList;
    MyOrderListAdapter adapter;
    PullToRefreshView refreshView;
    private View emptyView;
    private ListView listView;

    public static MyExternalListFragment newInstance() {
        return new MyExternalListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myorder_activity, container, false);
    }

    /**
     * Resets to page 1, so the success callback clears the old rows instead of appending to them.
     */
    final void loadOrders() {
        page = 1;
        loading = true;
        new GetOtherOrderTask(getActivity(), this, pageSize, page, ORDER_TYPE).execute();
    }

    /**
     * Runs after onViewCreated, so orderList and adapter exist before the first result arrives. It
     * reloads each time the fragment starts, such as on return from the detail screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadOrders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderList = new OrderListEntity();
        orderList.setOrders(new ArrayList<OrderEntity>());
        // The adapter holds the same orderList object, so changing its orders list and then
        // calling notifyDataSetChanged is enough to update the rows.
        adapter = new MyOrderListAdapter(getActivity(), orderList, this, serverStub, ORDER_TYPE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView$OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A pull during a pending request starts nothing and only ends the refresh
                // animation.
                if (!loading) {
                    loadOrders();
                } else {
                    refreshView.onHeaderRefreshComplete();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when the last row is visible, no request is pending, and page is
                // below the stored total count.
                if (view.getLastVisiblePosition() == view.getCount() - 1
                        && !loading && page < orderList.getTotalCount()) {
                    loading = true;
                    // The page number is raised before the request is sent; onGetOtherOrderFailed
                    // lowers it again if the request fails.
                    page += 1;
                    new GetOtherOrderTask(getActivity(), MyExternalListFragment.this, pageSize, page, ORDER_TYPE).execute();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onGetOtherOrderSuccess(OrderListEntity result) {
        refreshView.onHeaderRefreshComplete();
        // Page 1 replaces the rows and later pages append. For example, page 2 adds 20 rows to the
        // first 20, giving 40.
        if (page == 1) {
            orderList.getOrders().clear();
        }
        orderList.getOrders().addAll(result.getOrders());
        orderList.setLoadedCount(result.getLoadedCount());
        orderList.setTotalCount(result.getTotalCount());
        orderList.setPageCount(result.getPageCount());
        adapter.notifyDataSetChanged();
        updateEmptyView();
        loading = false;
    }

    @Override
    public void onGetOtherOrderFailed(Exception e) {
        // Rolls back the page whose load failed, so the next scroll asks for the same page again.
        // Page 1 is never lowered.
        if (page > 1) {
            page -= 1;
        }
        refreshView.onHeaderRefreshComplete();
        updateEmptyView();
        loading = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as the index into the orders list.
        if (orderList.getOrders() != null) {
            OrderEntity order = orderList.getOrders().get(position);
            startActivity(MyOrderDetailActivity.createIntent(getActivity(), order.getOrderId(), ORDER_TYPE));
        }
    }

    private void updateEmptyView() {
        // The empty view shows when the list is null or has no rows. It is updated on both success
        // and failure.
        boolean hasRecord = orderList.getOrders() != null && orderList.getOrders().size() > 0;
        emptyView.setVisibility(hasRecord ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        listView = (ListView) bindView(R.id.listView);
        refreshView = (PullToRefreshView) bindView(R.id.refreshView);
        emptyView = bindView(R.id.view2);
    }

}
