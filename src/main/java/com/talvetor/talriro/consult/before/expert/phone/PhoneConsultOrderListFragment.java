/*
 * Shows the user's phone consultation orders as a paged list and keeps it in step with the detail
 * screen. createAdapter builds a shared ConsultListEntity that the adapter reads. Each load in
 * createLoader fetches one page of 20 consults plus their share flags, and onItemsLoaded replaces
 * or extends that shared list depending on the page. Clicks open the detail screen for a result,
 * and onActivityResult either restores a countdown in the adapter or reloads. onStart triggers a
 * reload, and when the host is MyConsultHistoryActivity the total count is written to one of its
 * tabs.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.pay.entity.request.OrderCanShareRequest;
import com.talvetor.talriro.common.pay.entity.response.OrderCanShareResponse;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.utils.DisplayUtil;
import com.talvetor.talriro.personal.me.ConsultListEntity;
import com.talvetor.talriro.personal.me.MyConsultEntity;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;
import com.talvetor.talriro.personal.me.MyConsultListAdapter;
import com.talvetor.talriro.personal.me.MyConsultListAdapter$RefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PhoneConsultOrderListFragment extends PagedItemListFragment implements MyConsultListAdapter$RefreshListener {

	/**
	 * This object accumulates every loaded page. The adapter is built on this same object, so
	 * changes made here are what the list shows.
	 */
	ConsultListEntity consultListEntity;
	ITalriroServerStub serverStub;
	/**
	 * Holds the total reported by the last successful load, which onItemsLoaded passes to the
	 * history tab.
	 */
	int totalCount = 0;
	private MyConsultListAdapter adapter;
	private MyConsultHistoryActivity historyActivity;
	private View emptyView;
	
	@Override
	public void onLoadFinished(Loader listLoader,
			Object items) {
		onItemsLoaded(listLoader, (List) items);
	}
	
	public static PhoneConsultOrderListFragment newInstance() {
		PhoneConsultOrderListFragment fragment = new PhoneConsultOrderListFragment();
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated without attaching it, so setEmptyView can add it to the list's
		// parent later.
		emptyView = inflater.inflate(R.layout.list_empty_view, container, false);
		try {    
           // If the host activity is of another type, the cast fails, historyActivity stays null
           // and the tab count is never updated.
           historyActivity = (MyConsultHistoryActivity)getActivity();
        } catch (Exception e) {
           
        }
        return inflater.inflate(R.layout.phone_consult_order_list_fragment, null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyView(emptyView);
		
		getPagedListView().setDivider(getResources().getDrawable(R.drawable.global_bg));
		// 10 dp is converted to pixels for the current screen, so the gap between items keeps its
		// physical size across densities.
		getPagedListView().setDividerHeight(DisplayUtil.dip2px(getActivity(), 10));
		
	
	}
	@Override
	public ThrowableLoader<List<MyConsultEntity>> createLoader(int id, Bundle args) {
		ThrowableLoader<List<MyConsultEntity>> loader = new ThrowableLoader<List<MyConsultEntity>>(
				getActivity(), items) {
			@Override
			public List<MyConsultEntity> loadData() throws OperationFailedException, IOException, JSONException {
                // The consult query is filtered by a list holding the single value 1.
                List<Integer> parameter = new ArrayList<Integer>();
				parameter.add(1);
				// The list view counts pages from 0 while the request uses getCurrentPage() + 1.
				// When getCurrentPage() is 0, page 1 with 20 items is requested.
				ConsultListEntity consultListEntity = serverStub.getConsultList(null, parameter, getPagedListView().getCurrentPage() + 1, 20);
				if(consultListEntity == null) {
					return new ArrayList<MyConsultEntity>();
				}else{
					// Share flags are requested for this page's consult ids. The map is copied
					// only when both the response and its map are non-null.
					OrderCanShareResponse shareResponse = (OrderCanShareResponse) new OrderCanShareRequest(1, consultListEntity.getConsultIds()).ignoreFailure().execute();
					if(shareResponse != null) {
						if(shareResponse.getShareMap() != null) {
						consultListEntity.setShareMap(shareResponse.getShareMap());
						}
					}
					// getPageSize() is stored as the paged view's total page number.
					getPagedListView().setTotalPageNumber(consultListEntity.getPageSize());
					totalCount = consultListEntity.getTotalCount();
					
					// This page's share flags are merged into the fragment's entity, which the
					// adapter reads. Flags from earlier pages are kept, and a repeated id takes
					// the newer value.
					PhoneConsultOrderListFragment.this.consultListEntity.getShareMap().putAll(consultListEntity.getShareMap());
					return consultListEntity.getConsults();	
				}
			}
		};
		return loader;
	}

	public void onItemsLoaded(Loader arg0, List items) {
		progressBar.setVisibility(View.GONE);
		// Page 0 means a fresh load, so the old consults are dropped before the new ones are
		// added; later pages append. For example, a refresh with 20 results leaves exactly those
		// 20, and a null result on page 0 leaves the list empty.
		if(getPagedListView().getCurrentPage() == 0)
			consultListEntity.getConsults().clear();
		if(items != null)
			consultListEntity.getConsults().addAll(items);
		super.onLoadFinished(arg0, items);
		if(historyActivity != null) {
			// Tab index 2 of the history screen shows the total from the last load.
			historyActivity.setTabCount(2, totalCount);
		}
	}
	@Override
	protected String getEmptyText() {
		return getString(R.string.phone_consult_list_empty_talriro);
	}

	@Override
	protected BaseItemListAdapter createAdapter(List list) {
		// A new entity is made for each adapter, starting with an empty consults list so that
		// onItemsLoaded can clear it and add to it.
		consultListEntity = new ConsultListEntity();
		consultListEntity.setConsults(new ArrayList<MyConsultEntity>());
		adapter = new MyConsultListAdapter(getActivity(), consultListEntity, this);
		adapter.setRefreshListener(this);
		return adapter;
	}
	

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		MyConsultEntity entity = (MyConsultEntity) items.get(position);	
		int state = entity.getOrderStatus();
		long innerTime = 0;
		long consultId = entity.getConsultId();
		// The countdown is read only for status 0. If reading it throws, the trace is printed and
		// 0 is passed on.
		if(state == 0) {
			try{
				innerTime = adapter.getCountdown(consultId);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		// Marks the order as read locally and redraws at once; no server call is made from here.
		entity.setPatientRead(1);
		adapter.notifyDataSetChanged();
		// Request code 24 is matched in onActivityResult.
		startActivityForResult(PhoneConsultOrderDetailActivity.createIntent(getActivity(), consultId, innerTime), 24);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 24:
			// An OK result with data carries a consult id and a remaining time, which are written
			// back to the adapter's countdown; missing extras default to 0. An OK result without
			// data reloads the whole list.
			if(resultCode == Activity.RESULT_OK) {			
				if(data != null) {		
					long consultId = data.getLongExtra("PhoneConsultDetailActivity.data.consultid", 0);
					long innerTime = data.getLongExtra("PhoneConsultDetailActivity.data.time", 0);
					adapter.setCountdown(consultId, innerTime);
				}else{
					refresh();
				}
			}
			break;
		// Codes 25 and 26 only reload on an OK result, and every other code goes to the base
		// class.
		case 25:
			if(resultCode == Activity.RESULT_OK) {
				refresh();
			}
			break;
		case 26:
			if(resultCode == Activity.RESULT_OK) {
				refresh();
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	

	@Override
	public void onRefresh() {
		// The progress bar shown here is hidden again in onItemsLoaded.
		progressBar.setVisibility(View.VISIBLE);
	    refresh();
	}
	@Override
	public void onStart() {
		super.onStart();
		// The list reloads each time the fragment starts, so changes made on other screens appear
		// on return.
		onRefresh();
	}
	/**
	 * Puts the given view beside the list, hidden; showEmptyView brings it up in place of the list.
	 */
	void setEmptyView(View v) {
		ViewGroup parent = (ViewGroup) getListView().getParent();
		v.setVisibility(View.GONE);
		// MATCH_PARENT lets the empty view fill the same parent as the list when showEmptyView
		// swaps the two.
		parent.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showEmptyView() {
		getListView().setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		// The loader uses serverStub, so it has to be set before the first load.
		serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
	}
}
