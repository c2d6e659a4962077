/*
 * A BaseAdapter over a list of items, with ids equal to positions. Subclasses supply getView and
 * use inflater to build rows. Null items become an empty list, both in the constructor and in
 * setItems, so getCount never meets null.
 */
package com.talvetor.talriro.common.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses build the rows in getView. Without an activity
 * there is no inflater; without a list the adapter starts empty.
 */
public abstract class BaseItemListAdapter<T> extends BaseAdapter {

	protected Activity activity;
	protected List<T> items;
	/**
	 * Stays null when no activity was given, so subclasses then have to inflate their own way.
	 */
	protected LayoutInflater inflater;

	public BaseItemListAdapter() {
		this(null, null);
	}

	public BaseItemListAdapter(Activity activity, List<T> items) {
		this.activity = activity;
		// Keeps the given list, not a copy, so changes the caller makes show after
		// notifyDataSetChanged.
		this.items = items != null ? items : new ArrayList<T>();
		if (activity != null) {
			this.inflater = LayoutInflater.from(activity);
		}
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Shows the given list (an empty one for null).
	 */
	public void setItems(List<T> items) {
		// Replaces the list and refreshes the view at once.
		this.items = items != null ? items : new ArrayList<T>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when items move.
		return position;
	}
}
