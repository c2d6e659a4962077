/*
 * Backs the left list of a two-pane fragment. It counts the rows and passes each row's drawing to
 * the fragment's getLeftView, with a flag that is true only for the selected position.
 * setSelectedPosition moves that selection and redraws the list.
 */
package com.talvetor.talriro.intelligent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Left pane adapter; the fragment draws each row and is told which one is selected.
 */
class DoubleListFragment$LeftSelectedAdapter extends BaseAdapter {
	final DoubleListFragment fragment;
	private final ArrayList items;
	/**
	 * Starts at 0, so the first row is drawn as selected before any setSelectedPosition call.
	 */
	int selectedPosition = 0;

	DoubleListFragment$LeftSelectedAdapter(DoubleListFragment fragment, ArrayList items) {
		this.fragment = fragment;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// The selected flag is only worked out inside getView, so without this redraw the old row
		// would stay highlighted.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reads as zero rows, so the ListView asks for no views; getItem still reads
		// the list directly.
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
		return fragment.getLeftView(position, convertView, parent, position == selectedPosition, items);
	}
}
