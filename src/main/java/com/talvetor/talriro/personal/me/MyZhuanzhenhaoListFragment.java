/*
 * Fragment listing the user's Zhuanzhenhao orders with pull-to-refresh and paging on scroll.
 * injectViews and injectMembers supply the views and the server stub, and onViewCreated then sets
 * up an empty order list, an adapter created with the value 3, and both listeners. Each onStart
 * calls loadOrders to reload from page 1. The listeners and the GetMyOrders task share page,
 * loading and orderList, and a tap opens the order's detail screen with the same value 3.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;

import java.util.ArrayList;

public class MyZhuanzhenhaoListFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * One-based page of the latest request. It is reset by loadOrders and onViewCreated,
     * incremented by the scroll listener, and decremented by the task on failure.
     */
    int page = 1;
    private final int pageSize = 20;
    ITalriroServerStub serverStub;
    /**
     * True while a fetch is running; checked by both listeners.
     */
    boolean loading = false;
    /**
     * All loaded pages; the adapter displays this same instance.
     */
    OrderListEntity orderList;
    MyOrderListAdapter adapter;
    PullToRefreshView refreshView;
    /**
     * View toggled by updateEmptyView, bound from view2 in injectViews.
     */
    private View emptyView;

    private ListView listView;
    private ScrollView emptyContainer;
    private Button talriroButton;
    private ScrollView bottomView;
    private Button h5Button;

    public static MyZhuanzhenhaoListFragment newInstance() {
        MyZhuanzhenhaoListFragment f = new MyZhuanzhenhaoListFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Shares its layout with MyYuyueListFragment.
        return inflater.inflate(R.layout.myorder_activity, container, false);
    }

    /**
     * Page 1 and loading are set before the task starts, so the result replaces the list and
     * listeners wait until it finishes.
     */
    final void loadOrders() {
        page = 1;
        loading = true;
        new MyZhuanzhenhaoListFragment$GetMyOrders(this, getActivity(), 1).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads the first page.
        loadOrders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page = 1;
        // An empty order list exists before the first load, so the task can clear and append right
        // away.
        orderList = new OrderListEntity();
        ArrayList<OrderEntity> orders = new ArrayList<OrderEntity>();
        orderList.setOrders(orders);
        // listView and refreshView below must already be set by injectViews, or these calls throw
        // NullPointerException.
        adapter = new MyOrderListAdapter(getActivity(), orderList, this,
                serverStub, 3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshView
                .setOnHeaderRefreshListener(new MyZhuanzhenhaoListFragment$1(this));
        listView.setOnScrollListener(new MyZhuanzhenhaoListFragment$2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break: iv_back falls through to actionbar_home_btn and also finishes the
            // activity.
            case R.id.iv_back:

            case R.id.actionbar_home_btn:
                getActivity().finish();
                break;
            case R.id.to_talriro:

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (orderList.getOrders() != null) {
            // Position is used as a direct index into the loaded orders.
            OrderEntity order = orderList.getOrders().get(position);
            String orderId = order.getOrderId();
            // The detail screen gets the order id and 3, the same value the adapter was created
            // with.
            startActivity(MyOrderDetailActivity.createIntent(getActivity(),
                    orderId, 3));
        }
    }

    /**
     * The empty view is shown for a null or empty order list and hidden otherwise.
     */
    final void updateEmptyView(OrderListEntity info) {
        boolean hasRecord = true;
        if (info.getOrders() == null) {
            hasRecord = false;
        } else if (info.getOrders().size() == 0) {
            hasRecord = false;
        }
        emptyView.setVisibility(hasRecord ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Provides the serverStub that the fetch task calls.
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        listView = (ListView) bindView(R.id.listView);
        refreshView = (PullToRefreshView) bindView(R.id.refreshView);
        emptyContainer = (ScrollView) bindView(R.id.view1);
        talriroButton = (Button) bindView(R.id.to_talriro);
        bottomView = (ScrollView) bindView(R.id.view3);
        h5Button = (Button) bindView(R.id.to_talriro_h5);
        // Unlike MyYuyueListFragment, this fragment binds view2 as well, and updateEmptyView uses
        // it.
        emptyView = bindView(R.id.view2);
    }

}
