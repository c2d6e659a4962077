package com.talvetor.talriro.consult.offlinecasehistory;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one record row: visit time and department, doctor name, check mark.
 */
class CheckOfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder {
	final CheckOfflineMedicalRecordAdapter$ItemAdapter adapter;
	TextView timeAndDept;
	TextView name;
	ImageView checkImg;

	CheckOfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder(CheckOfflineMedicalRecordAdapter$ItemAdapter adapter) {
		this.adapter = adapter;
	}
}
