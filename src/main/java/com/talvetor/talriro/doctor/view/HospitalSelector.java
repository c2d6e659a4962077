/*
 * Lets the user pick one hospital from a list shown in a PopWindowDialog. The constructor stores
 * the activity and the list in package-visible fields, which the inner adapter reads for inflation
 * and rows. It then registers itself as the click handler on the dialog's list view. A click
 * passes the hospital at that position, and the position, to the listener if there is one, then
 * dismisses the dialog.
 */
package com.talvetor.talriro.doctor.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorHospital;
import com.talvetor.talriro.common.view.PopWindowDialog;

import java.util.List;

/**
 * 医院选项选择器
 */
public class HospitalSelector implements AdapterView.OnItemClickListener {

  private PopWindowDialog popWindow;

  Activity activity;

  private HospitalSelector$OnOptionItemSeletedListener listener;

  List<DoctorHomePageEntity$DoctorHospital> hospitals;

  /**
   * Shows the hospitals in a popup at once; a tapped row goes to the listener.
   */
  public HospitalSelector(Activity activity, List<DoctorHomePageEntity$DoctorHospital> hospitals,
      HospitalSelector$OnOptionItemSeletedListener listener) {
    this.activity = activity;
    this.hospitals = hospitals;
    this.listener = listener;
    popWindow = new PopWindowDialog(activity, new HospitalSelector$InnerAdapter(this));
    popWindow.getListView().setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // The dismiss sits outside this check, so a tap closes the dialog even when no listener is
    // set.
    if (listener != null) {
      listener.onItemSelected(hospitals.get(position), position);
    }
    popWindow.dismiss();
  }
}
