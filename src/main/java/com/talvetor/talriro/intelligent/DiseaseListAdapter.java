/*
 * Renders each disease as one row showing its name, reusing recycled rows through a view holder
 * kept in the row's tag. Every row but the last shows the regular divider line, and the last shows
 * the fill line instead.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class DiseaseListAdapter extends BaseItemListAdapter<DiseaseEntity> {
	public DiseaseListAdapter(Activity activity,
			List<DiseaseEntity> listItem) {
		super(activity, listItem);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiseaseListAdapter$ViewHolder localDoctorViewHolder;
		if (null == convertView) {
			localDoctorViewHolder = new DiseaseListAdapter$ViewHolder(this);
			convertView = this.inflater.inflate(
					R.layout.gh_intelligent_recommend_room_list_item, null);
			
			localDoctorViewHolder.text = ((TextView) convertView
					.findViewById(android.R.id.text1));
			
			localDoctorViewHolder.line = convertView.findViewById(R.id.line);
			
			localDoctorViewHolder.lineFill = convertView
					.findViewById(R.id.line_fill);
			
			convertView.setTag(localDoctorViewHolder);
		} else {
			localDoctorViewHolder = (DiseaseListAdapter$ViewHolder) convertView
					.getTag();
		}
		
		localDoctorViewHolder.text.setText(items.get(position).name);
		
		// Example: with 3 items, position 2 shows lineFill and hides line, while positions 0 and 1
		// do the reverse; both views are set every time because a recycled row may come from
		// either case.
		if (position == this.items.size() - 1) {
			localDoctorViewHolder.lineFill.setVisibility(0);
			localDoctorViewHolder.line.setVisibility(8);
			
		} else {
			localDoctorViewHolder.lineFill.setVisibility(8);
			localDoctorViewHolder.line.setVisibility(0);
		}
		return convertView;
	}
}
