/*
 * Base screen for a paged list. onCreate runs the subclass's initData and then builds the views:
 * it finds the pull-to-refresh view, the empty-text view and the list, adds an optional header and
 * a load-more footer, and installs the adapter the subclass creates over the shared items list.
 * Scrolling near the end calls loadNextPage, which advances currentPage and asks the subclass to
 * loadData. While loading is set, further calls do nothing. Once currentPage reaches totalPages,
 * the footer is removed instead. Item clicks pass through handleItemClick to the subclass's
 * onListItemClick.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class PageItemClickActivity<E> extends BaseActivity implements
		PullToRefreshView$OnHeaderRefreshListener {

	protected List<E> items;
	protected int currentPage;
	protected int totalPages;
	protected int pageSize;
	protected View headerView;
	private PullToRefreshView refreshView;
	private ListView listView;
	private View footerView;
	private boolean refreshEnabled;
	private boolean loadStarted;
	private boolean loading;
	private TextView emptyView;
	int offset;

	/**
	 * Pages are numbered from 1 and hold 20 items. totalPages stays 0 until something sets it, and
	 * while it is 0 loadNextPage removes the footer instead of loading.
	 */
	public PageItemClickActivity() {
		items = new ArrayList<E>();
		currentPage = 1;
		totalPages = 0;
		pageSize = 20;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData runs before initViews, so whatever it sets is in place when createHeaderView
		// and createAdapter are called.
		initData();
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		if (refreshEnabled) {
			refreshView.setOnHeaderRefreshListener(this);
		}

		emptyView = (TextView) findViewById(R.id.tv_empty);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.load_more_footer, null);

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adaptView, View view,
					int position, long arg3) {

				// The instanceof check keeps the ListView cast in handleItemClick from failing.
				// position counts header rows, so when a header view is added it takes position 0.
				if (adaptView instanceof ListView) {
					handleItemClick((ListView) adaptView, view, position, arg3);
				}
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This fires only until the first load sets loadStarted. It compares a row-count
				// difference with a third of the pixel height: with rows 0 to 9 visible on a
				// 900-pixel list, 9 <= 300 holds.
				if (!loadStarted
						&& view.getLastVisiblePosition()
								- view.getFirstVisiblePosition() <= (view
								.getHeight() / 3)) {
					loadNextPage();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: first visible 10, 12 visible and 22 in total gives 12 - 0 + 10 = 22, so
				// the next page is requested. offset is 0 unless a class in this package shifts
				// the trigger.
				if (visibleItemCount - offset + firstVisibleItem == totalItemCount) {
					if (!loading) {
						loadNextPage();
					}

				}
			}
		});
		headerView = createHeaderView();
		// Header and footer are added before setAdapter, so the list wraps the adapter in the
		// HeaderViewListAdapter that getListAdapter unwraps.
		setupListView(PageItemClickActivity.this, getListView());

	}

	protected void loadNextPage() {
		if (!loading) {
			// With currentPage 3 and totalPages 3, nothing is requested and the footer goes away.
			if (currentPage >= totalPages) {
				loading = false;
				listView.removeFooterView(footerView);
			} else {
				BaseItemListAdapter<E> adapter = getListAdapter();
				adapter.notifyDataSetChanged();
				loadStarted = true;
				loading = true;
				// currentPage is raised before loadData, so the subclass reads the number of the
				// page it should fetch.
				currentPage += 1;
				loadData();
			}
		}
	}

	protected void setupListView(Context context, ListView listView) {
		if (headerView != null) {
			listView.addHeaderView(headerView);
		}
		listView.addFooterView(footerView);
		BaseItemListAdapter adapter = createAdapter(items);
		listView.setAdapter(adapter);
	}

	@SuppressWarnings("unchecked")
	protected BaseItemListAdapter<E> getListAdapter() {
		// The cast holds because setupListView always adds the footer before setAdapter. The
		// result is null until initViews has found the list.
		return listView != null ? (BaseItemListAdapter<E>) ((HeaderViewListAdapter) listView
				.getAdapter()).getWrappedAdapter() : null;
	}

	public ListView getListView() {
		return listView;
	}

	public void handleItemClick(ListView l, View v, int position, long arg3) {
		onListItemClick(l, v, position, arg3);
	}

	/**
	 * Gets the items field itself, the same list this class keeps.
	 */
	protected abstract BaseItemListAdapter<E> createAdapter(List<E> items);

	protected abstract void initData();

	protected abstract void onListItemClick(ListView l, View v, int position,
			long arg3);

	protected abstract View createHeaderView();

	protected abstract void loadData();

}
