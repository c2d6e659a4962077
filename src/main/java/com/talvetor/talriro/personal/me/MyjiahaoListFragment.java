/*
 * Fragment that lists orders in pages and shares one OrderListEntity with MyOrderListAdapter.
 * onStart and pull-to-refresh call loadFirstPage, and the scroll listener fetches the next page
 * when the last row is visible. Both run GetMyOrders, which fills orderList and clears isLoading.
 * Tapping a row opens that order's detail screen, and the H5 button runs GetH5Task to open a web
 * page.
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

public class MyjiahaoListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    PullToRefreshView refreshView;
    MyOrderListAdapter adapter;
    /**
     * A single instance is created in onViewCreated and handed to the adapter. GetMyOrders mutates
     * it in place, so it must not be replaced after the adapter is built.
     */
    OrderListEntity orderList;

    private final int pageSize = 20;
    /**
     * 1-based number of the last requested page; GetMyOrders reads it when it runs.
     */
    int currentPage = 1;
    /**
     * Set before any GetMyOrders starts and cleared by its success or failure callback. While it
     * is true, pull-to-refresh and scroll paging start nothing new.
     */
    boolean isLoading = false;
    private ScrollView topScrollView;
    private Button talriroButton;
    private ScrollView emptyView;
    private Button talriroH5Button;
    ITalriroServerStub serverStub;

    public static MyjiahaoListFragment newInstance(){
        MyjiahaoListFragment fragment=new MyjiahaoListFragment();
        return fragment;
    }


    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub=bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        listView=(ListView)bindView(R.id.listView);
        refreshView=(PullToRefreshView)bindView(R.id.refreshView);
        topScrollView = (ScrollView)bindView(R.id.view1);
        talriroButton = (Button) bindView(R.id.to_talriro);
        emptyView = (ScrollView)bindView(R.id.view3);
        talriroH5Button=(Button)bindView(R.id.to_talriro_h5);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.myorder_activity, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads page one, so returning to the screen refreshes the list.
        loadFirstPage();

    }

    final void loadFirstPage() {
        currentPage = 1;
        isLoading = true;
        new MyjiahaoListFragment$GetMyOrders(this, getActivity(), 1).execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPage = 1;
        orderList = new OrderListEntity();
        ArrayList<OrderEntity> orders = new ArrayList<OrderEntity>();
        orderList.setOrders(orders);
        // The adapter holds the same orderList object, so changes GetMyOrders makes appear after
        // notifyDataSetChanged.
        adapter = new MyOrderListAdapter(getActivity(), orderList, this,serverStub, 2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(new MyjiahaoListFragment$1(this));
        listView.setOnScrollListener(new MyjiahaoListFragment$2(this));
        talriroButton.setOnClickListener(this);
        talriroH5Button.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
            case R.id.actionbar_home_btn:

                getActivity().finish();
                break;
            case R.id.to_talriro:

                break;
            case R.id.to_talriro_h5:
                new MyjiahaoListFragment$GetH5Task(this, getActivity()).execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes orders directly, so rows must map one-to-one onto the list.
        if (this.orderList.getOrders() != null) {
            startActivity(MyOrderDetailActivity.createIntent(getActivity(),
                    this.orderList.getOrders().get(position).getOrderId(), 2));
        }
    }

    final void updateEmptyView(OrderListEntity newOrderList) {
        // A null or empty order list shows the empty view; any order hides it.
        boolean empty = newOrderList.getOrders() == null || newOrderList.getOrders().size() == 0;

            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);

    }

}
