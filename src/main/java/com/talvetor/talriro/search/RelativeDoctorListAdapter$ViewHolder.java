/*
 * Caches the views of one row in the related doctor list, so a reused row can be filled without
 * looking each view up again.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RelativeDoctorListAdapter$ViewHolder {

    ImageView photo;
    ImageView expertGroupIcon;
    TextView name;
    TextView technical;
    ImageView scoreIcon;
    TextView score;
    TextView orderCount;
    TextView feature;
    ImageView voteTips;
    TextView scheduleStatus;
    TextView hospital;
    TextView department;
    ImageView consultIcon;
    ImageView orderIcon;
    ImageView operateTips;
    View space;
}
