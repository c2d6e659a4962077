/*
 * Abstract base for a two-pane picker: a left ListView of T items and a right ListView of E items
 * that depend on the chosen left item. Once the view exists, both lists get click listeners and a
 * LeftLoadTask fills the left list, which then loads the right list for row 0. Right-hand results
 * are kept per left row in cache and reused on later taps while useCache is true. onStop empties
 * the cache. Subclasses supply the loading, the row views and the reaction to a right-hand pick.
 */
package com.talvetor.talriro.intelligent;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class DoubleListFragment<T, E> extends BaseFragment {

	private final String tag = "DoubleListFragment";
	ListView leftList;
	private ListView rightList;

	protected ITalriroServerStub server;

	/**
	 * 管理leftAdapter
	 */
	protected DoubleListFragment$LeftSelectedAdapter leftAdapter;

	protected DoubleListFragment$RightCacheAdapter rightAdapter;

	protected LayoutInflater inflater;

	protected Resources resources;

	/**
	 * Left adapter 是否使用缓存
	 */
	boolean useCache = true;

	/**
	 * Right-hand lists keyed by left row index. RightLoadTask writes them and LeftItemClicked
	 * reads them.
	 */
	Map<Integer, ArrayList<E>> cache = new HashMap<Integer, ArrayList<E>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.double_list_container, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The layout must contain both list ids, because the listeners are set on these views
		// right after.
		leftList = (ListView) view.findViewById(R.id.double_list_left);
		rightList = (ListView) view.findViewById(R.id.double_list_right);

		leftList.setOnItemClickListener(new DoubleListFragment$LeftItemClicked(this));
		rightList.setOnItemClickListener(new DoubleListFragment$RightItemClicked(this));

		inflater = LayoutInflater.from(getActivity());
		resources = getActivity().getResources();
		// Started last, after inflater and resources are set, so subclass row views built from the
		// results can use them.
		new DoubleListFragment$LeftLoadTask(this, getActivity(), false, false).execute();
	}

	@Override
	public void onStop() {
		super.onStop();
		// After a stop, the next tap on any left row fetches its right-hand items again instead of
		// reusing them.
		cache.clear();
	}

	abstract public View getLeftView(int position, View convertView,
			ViewGroup parent, boolean isSelected, ArrayList<T> leftItems);

	abstract public View getRightView(int position, View convertView,
			ViewGroup parent, ArrayList<E> rightItems);

	abstract public ArrayList<T> loadLeftItems();

	/**
	 * Called with the left item at the tapped row, or with row 0's item right after the left list
	 * loads.
	 */
	abstract public ArrayList<E> loadRightItems(T selectedLeftItem);

	abstract public void onRightItemSelected(E rightItem);

	/**
	 * The right adapter is created once and refilled through update afterwards. It is attached
	 * again only if the list holds a different adapter.
	 */
	void showRightItems(ArrayList<E> rightItems) {
		if (rightAdapter == null) {
			rightAdapter = new DoubleListFragment$RightCacheAdapter(this, rightItems);
			rightList.setAdapter(rightAdapter);
		} else {
			rightAdapter.update(rightItems);
			if (rightList.getAdapter() != rightAdapter) {
				rightList.setAdapter(rightAdapter);
			}
		}
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		this.server = bind(ITalriroServerStub.class);
	}
}
