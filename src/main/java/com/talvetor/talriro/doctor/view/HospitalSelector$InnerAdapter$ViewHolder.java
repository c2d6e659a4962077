/*
 * Per-row holder that keeps its owning adapter and the row's name TextView.
 */
package com.talvetor.talriro.doctor.view;

import android.widget.TextView;

class HospitalSelector$InnerAdapter$ViewHolder {
  final HospitalSelector$InnerAdapter adapter;
  TextView nameView;

  HospitalSelector$InnerAdapter$ViewHolder(HospitalSelector$InnerAdapter adapter) {
    this.adapter = adapter;
  }
}
