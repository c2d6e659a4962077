/*
 * Adapter that shows one HospDep per row by its departmentName. It reuses row views through a
 * ViewHolder kept in each view's tag. Every row but the last shows the line divider, and the last
 * row shows lineFill instead.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class RoomListAdapter extends BaseItemListAdapter<HospDep>{

	public RoomListAdapter(Activity activity, List<HospDep> list) {
		super(activity, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no view is offered for reuse. The holder keeps its three
		// child views so later calls skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gh_intelligent_recommend_room_list_item, null);
			holder.text = (TextView) convertView.findViewById(android.R.id.text1);
			holder.line = (View) convertView.findViewById(R.id.line);
			holder.lineFill = (View) convertView.findViewById(R.id.line_fill);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(items.get(position).departmentName);
		// Both views are set on every call because a recycled row may carry the other state. In a
		// four-item list, position 3 shows lineFill and positions 0 to 2 show line.
		if(position==this.items.size()-1){
			holder.lineFill.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);
		}else{
			holder.lineFill.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private class ViewHolder{
		TextView text;
		View line;
		View lineFill;
	}
}
