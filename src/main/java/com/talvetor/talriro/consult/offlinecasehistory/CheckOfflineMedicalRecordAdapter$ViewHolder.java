package com.talvetor.talriro.consult.offlinecasehistory;

import android.widget.TextView;

import com.talvetor.talriro.common.view.NoScrollListView;

/**
 * Views of one hospital row: its name and the nested list of its records.
 */
class CheckOfflineMedicalRecordAdapter$ViewHolder {
	final CheckOfflineMedicalRecordAdapter adapter;
	TextView hospName;
	NoScrollListView listView;

	CheckOfflineMedicalRecordAdapter$ViewHolder(CheckOfflineMedicalRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
