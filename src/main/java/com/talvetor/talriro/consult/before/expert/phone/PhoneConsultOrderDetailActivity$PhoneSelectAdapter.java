/*
 * Adapts a list of strings to rows of the platform's one-line simple_list_item_1 layout.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of the contact dialog, one line of text each; the dialog's list handles the clicks.
 */
public class PhoneConsultOrderDetailActivity$PhoneSelectAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> list;

	public PhoneConsultOrderDetailActivity$PhoneSelectAdapter(Context context, View.OnClickListener listener,
			List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the dialog shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int position) {
		// No bounds check: position must stay below getCount, which the list view ensures.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so onItemClick receives an id equal to its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when one is given, which must then be a TextView from this same
		// layout; inflating with attachToRoot false leaves adding the row to the list view.
		TextView text = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		text.setText(getItem(position));
		return text;
	}
}
