/*
 * Plain holder for the three widgets of a recommended-doctor row, plus the adapter that created
 * it. It has no behaviour of its own.
 */
package com.talvetor.talriro.personal.me;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one recommended doctor row, kept in the row's tag.
 */
class QuickOrderRecommentFragment$RecommentDoctorAdapter$ViewHolder {
    final QuickOrderRecommentFragment$RecommentDoctorAdapter adapter;
    TextView doctorName;
    TextView doctorHospital;
    ImageView status;

    QuickOrderRecommentFragment$RecommentDoctorAdapter$ViewHolder(QuickOrderRecommentFragment$RecommentDoctorAdapter adapter) {
        this.adapter = adapter;
    }
}
