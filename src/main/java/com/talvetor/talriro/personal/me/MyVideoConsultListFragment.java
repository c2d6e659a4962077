/*
 * Fragment showing the user's video consults as a paged list with pull-to-refresh and
 * load-on-scroll. It keeps the shared paging state (page, loading, consultList), which its two
 * listeners and the GetMyOrders task read and write on the main thread. onViewCreated sets up an
 * empty list and the adapter. Each onStart, or a refresh request, starts again from page 1, and
 * tapping a row opens that consult.
 */
package com.talvetor.talriro.personal.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;

import java.util.ArrayList;

public class MyVideoConsultListFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, MyConsultListAdapter$RefreshListener {
    /**
     * One-based page number of the most recent request. It is reset to 1 by onRefresh and
     * onViewCreated, raised by the scroll listener, and lowered by the task on failure.
     */
    int page = 1;
    private final int pageSize = 20;
    ITalriroServerStub serverStub;
    /**
     * True while a GetMyOrders task is in flight; both listeners check it before starting another.
     */
    boolean loading = false;
    /**
     * Accumulates every loaded page; the adapter is given this same object, so mutating it and
     * calling notifyDataSetChanged updates the list.
     */
    ConsultListEntity consultList;
    MyConsultListAdapter adapter;
    MyConsultHistoryActivity historyActivity;
    PullToRefreshView refreshView;
    private View emptyView;

    private ListView listView;

    public static MyVideoConsultListFragment newInstance() {
        MyVideoConsultListFragment f = new MyVideoConsultListFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A host of another type makes the cast throw; the exception is swallowed and
            // historyActivity stays null.
            historyActivity = (MyConsultHistoryActivity) getActivity();
        } catch (Exception e) {
            // host is not a MyConsultHistoryActivity
        }
        return inflater.inflate(R.layout.my_video_consult_list_activity, container, false);
    }

    private void bindViews() {

        // The views are found through the host activity's view hierarchy, not through the view
        // returned by onCreateView.
        listView = (ListView) getActivity().findViewById(R.id.listView);
        refreshView = (PullToRefreshView) getActivity().findViewById(R.id.refreshView);
        emptyView = getActivity().findViewById(R.id.emptyView);
    }

    /**
     * The empty view is shown when the consult list is null or has no items, and hidden otherwise.
     */
    final void updateEmptyView(ConsultListEntity info) {
        if (info.getConsults() == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (info.getConsults().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        page = 1;
        // A fresh entity with an empty list is created before any load, so getConsults() is
        // non-null when the task clears or appends.
        consultList = new ConsultListEntity();
        ArrayList<MyConsultEntity> lists = new ArrayList<MyConsultEntity>();
        consultList.setConsults(lists);
        adapter = new MyConsultListAdapter(getActivity(), consultList, this);
        adapter.setRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(new MyVideoConsultListFragment$1(this));
        listView.setOnScrollListener(new MyVideoConsultListFragment$2(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads from page 1, so returning to the fragment replaces the list with
        // current data.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (consultList != null) {
            // The tapped position is used as a direct index into the loaded consults.
            long consultId = consultList.getConsults().get(position).getConsultId();
            startActivity(OnlineConsultingActivity.createIntent(getActivity(), consultId));
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes handleResult clear the old rows before adding the new ones.
        page = 1;
        loading = true;
        new MyVideoConsultListFragment$GetMyOrders(this, getActivity()).execute();
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The server stub used by GetMyOrders.call() is obtained through the base fragment's bind.
        serverStub = bind(ITalriroServerStub.class);
    }

}
