/*
 * View holder for one row of the nested record list; its view fields stay null until the adapter
 * assigns them.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one record row: visit time and department, doctor name, check mark.
 */
class CheckOfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder {
	/**
	 * The adapter that created this holder, fixed at construction.
	 */
	final BaseAdapter adapter;
	TextView timeAndDept;
	TextView name;
	ImageView checkImg;

	CheckOfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
