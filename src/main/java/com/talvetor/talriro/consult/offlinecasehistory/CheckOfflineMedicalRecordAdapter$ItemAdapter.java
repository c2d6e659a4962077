/*
 * Lists the visit entries of one hospital group inside a row of CheckOfflineMedicalRecordAdapter.
 * Each entry becomes a row showing the visit time with the department, and the doctor name with a
 * fixed doctor suffix. The check image is made invisible on every bind. Row views are recycled
 * through convertView, with a view holder stored as the tag, so findViewById runs only when a new
 * row is inflated.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;

class CheckOfflineMedicalRecordAdapter$ItemAdapter extends BaseAdapter {

	final CheckOfflineMedicalRecordAdapter outerAdapter;
	private ArrayList<OfflineMedicalDetailEntity> details;
	private LayoutInflater inflater;

	/**
	 * details arrives as a raw list; getView casts each element to OfflineMedicalDetailEntity, so
	 * an element of any other type fails there.
	 */
	public CheckOfflineMedicalRecordAdapter$ItemAdapter(CheckOfflineMedicalRecordAdapter checkOfflineMedicalRecordAdapter, LayoutInflater inflater,
			ArrayList details) {
		this.outerAdapter = checkOfflineMedicalRecordAdapter;
		this.inflater = inflater;
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays stable only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfflineMedicalDetailEntity item = (OfflineMedicalDetailEntity) getItem(position);
		CheckOfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder holder = null;

		if (convertView == null) {

			holder = new CheckOfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder(this);
			// With a null parent, the layout params on the item layout's root are not applied by a
			// parent.
			convertView = inflater.inflate(
					R.layout.offline_medical_list_item_item, null);
			holder.timeAndDept = (TextView) convertView
					.findViewById(R.id.time_and_dept);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.checkImg = (ImageView) convertView
					.findViewById(R.id.right_checkimg);
			convertView.setTag(holder);
		} else {
			holder = (CheckOfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder) convertView.getTag();
		}

		// Two spaces separate the fields, and a null field prints as the text null.
		holder.timeAndDept.setText(item.visitTime + "  " + item.deptName);
		holder.name.setText(item.doctorName + "  医生");
		// This is set on every bind, not only at inflation, so a recycled row also has its image
		// hidden.
		holder.checkImg.setVisibility(View.INVISIBLE);

		return convertView;
	}

}
