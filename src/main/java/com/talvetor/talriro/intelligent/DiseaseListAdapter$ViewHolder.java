/*
 * Holds one row's text view and two line views, tied to the adapter that made it.
 */
package com.talvetor.talriro.intelligent;

import android.view.View;
import android.widget.TextView;

class DiseaseListAdapter$ViewHolder {
	final DiseaseListAdapter adapter;
	TextView text;
	View line;
	View lineFill;

	DiseaseListAdapter$ViewHolder(DiseaseListAdapter adapter) {
		this.adapter = adapter;
	}
}
