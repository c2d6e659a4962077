/*
 * Holder for the widgets of one doctor row. The adapter fills the fields and they have no logic.
 */
package com.talvetor.talriro.search;

import android.widget.ImageView;
import android.widget.TextView;

class PatchDoctorListAdapter$ViewHolder {

    ImageView photo;
    ImageView expertGroupName;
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
}
