/*
 * Per-row view cache of the outer hospital list; its view fields stay null until assigned, and the
 * adapter is fixed at construction.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.common.view.NoScrollListView;

/**
 * Views of one hospital row: its name and the nested list of its records.
 */
class CheckOfflineMedicalRecordAdapter$ViewHolder {
	final BaseAdapter adapter;
	TextView hospName;
	NoScrollListView listView;

	CheckOfflineMedicalRecordAdapter$ViewHolder(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
