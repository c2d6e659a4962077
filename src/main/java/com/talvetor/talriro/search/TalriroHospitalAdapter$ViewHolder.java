/*
 * Caches the views of one hospital row, including a flow layout for feature tags and a container
 * for short names, with the owning adapter.
 */
package com.talvetor.talriro.search;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.apmem.tools.layouts.MaxLinesFlowLayout;

class TalriroHospitalAdapter$ViewHolder {

    final TalriroHospitalAdapter adapter;

    TextView nameView;
    TextView levelView;
    ImageView photoView;
    TextView patientNumberView;
    TextView commentCountView;
    MaxLinesFlowLayout featureLayout;
    TextView featureView;
    LinearLayout shortNameContainer;
    ImageView tipsView;

    TalriroHospitalAdapter$ViewHolder(TalriroHospitalAdapter adapter) {
        this.adapter = adapter;
    }
}
