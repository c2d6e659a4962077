/*
 * Adapts a list of WaitingDocEntity to rows of the waiting_info_item layout, showing name, state,
 * current and own sequence, number waiting and room address. WaittingDiagnose swaps in each
 * fetched list with setItems and then calls notifyDataSetChanged.
 */
package com.talvetor.talriro.hospital.wait;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

public class WaittingDiagnoseListAdapter extends BaseAdapter {

	private List<WaitingDocEntity> items;
	
	private Context context;
	
	
	
	public WaittingDiagnoseListAdapter(Context context) {
		super();
		this.context = context;
		// Starting with an empty list lets getCount return 0 before the first fetch.
		this.items = new ArrayList<WaitingDocEntity>();
	}

	/**
	 * Keeps the caller's list itself, not a copy, and doesn't notify the view. items must be
	 * non-null, since getCount calls size on it.
	 */
	public void setItems(List<WaitingDocEntity> items) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated and are kept in a ViewHolder tag
		// that recycled rows reuse. All six fields are overwritten on every call, so no text from
		// a previous item survives.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.waiting_info_item,null);
			
			holder = new ViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.name);
			holder.stateText  = (TextView)convertView.findViewById(R.id.state);
			holder.currentSeqText = (TextView)convertView.findViewById(R.id.currentSeqTxt);
			holder.mySeqText = (TextView)convertView.findViewById(R.id.mySeqTxt);
			holder.waitingNumText = (TextView)convertView.findViewById(R.id.waitingNumTxt);
			holder.waitingRoomAddrText = (TextView)convertView.findViewById(R.id.waitingRoomAddrTxt);
	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.nameText.setText(items.get(position).getName());
		holder.stateText.setText(items.get(position).getState());
		holder.currentSeqText.setText(items.get(position).getCurrentSeq());
		holder.mySeqText.setText(items.get(position).getMySeq());
		holder.waitingNumText.setText(items.get(position).getWaitingNum());
		holder.waitingRoomAddrText.setText(items.get(position).getWaitingRoomAddr());
		return convertView;
	}
	
	private class ViewHolder {
		TextView nameText;
		TextView stateText;
		TextView currentSeqText;
		TextView mySeqText;
		TextView waitingNumText;
		TextView waitingRoomAddrText;
	}
	
}
