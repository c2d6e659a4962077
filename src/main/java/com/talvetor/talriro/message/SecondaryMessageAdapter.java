package com.talvetor.talriro.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvetor.talriro.common.push.receiver.BusinessMessageParsed;
import com.talvetor.talriro.common.push.receiver.Formatter;
import com.talvetor.talriro.common.push.receiver.IFormatter;

import java.util.List;

public class SecondaryMessageAdapter extends BaseAdapter {

	private Context context;
	private List<BusinessMessageParsed> items;

	public SecondaryMessageAdapter(Context context, List<BusinessMessageParsed> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The view type is the parsed message's uiType, which must stay below Formatter.COUNT for
	 * recycling to work.
	 */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).uiType;
	}

	@Override
	public int getViewTypeCount() {
		return Formatter.COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessMessageParsed entry = items.get(position);
		IFormatter formatter;

		// The formatter is stored as the row's tag; recycled rows share a view type with the
		// entry, so the tagged formatter fits this entry's layout.
		if (convertView == null) {
			formatter = Formatter.fromCode(entry.uiType).createFormatter();
			convertView = formatter.createView(context);
			convertView.setTag(formatter);
		} else
			formatter = (IFormatter) convertView.getTag();

		// Each bind runs prepare, bind and bindPosition in that order against the entry's store.
		formatter.prepare(entry.store);
		formatter.bind(entry.store);
		formatter.bindPosition(entry.store, position);

		return convertView;
	}

}
