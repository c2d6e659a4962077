/*
 * Adapter for the right list of DoubleListFragment whose rows the fragment draws from the current
 * items. update swaps the list reference and refreshes, so one adapter and one list view serve
 * every left selection.
 */
package com.talvetor.talriro.intelligent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Right pane adapter; its items are swapped by update when another left item is shown.
 */
class DoubleListFragment$RightCacheAdapter extends BaseAdapter {
	final DoubleListFragment fragment;
	/**
	 * Not final, unlike the left adapter's list, because update replaces it; the reference is
	 * shared with the caller, not copied.
	 */
	private ArrayList items;

	DoubleListFragment$RightCacheAdapter(DoubleListFragment fragment, ArrayList items) {
		this.fragment = fragment;
		this.items = items;
	}

	public void update(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, whether from the constructor or update, shows as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return fragment.getRightView(position, convertView, parent, items);
	}
}
