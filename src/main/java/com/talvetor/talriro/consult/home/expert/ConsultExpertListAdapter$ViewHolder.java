/*
 * Holds the views of one expert list row, kept as the row's tag, so the adapter can rebind a
 * recycled row without finding its views again.
 */
package com.talvetor.talriro.consult.home.expert;

import android.widget.ImageView;
import android.widget.TextView;

class ConsultExpertListAdapter$ViewHolder {

	/**
	 * Fields the chosen find method skips stay null: free rows have no score, order count, status
	 * icon, phone or video views, and paid rows have no originPrice.
	 */
	ImageView photo;
	ImageView groupIcon;
	TextView name;
	TextView technical;
	TextView hospital;
	ImageView scoreIcon;
	TextView score;
	TextView consultCount;
	TextView feature;
	TextView status;
	ImageView statusIcon;
	TextView consultImage;
	TextView consultPhone;
	TextView consultVideo;
	TextView originPrice;
	final ConsultExpertListAdapter adapter;

	ConsultExpertListAdapter$ViewHolder(ConsultExpertListAdapter adapter) {
		this.adapter = adapter;
	}
}
