/*
 * Adapts the owning selector's hospital list to rows of a list view. It reads the list through the
 * selector on every call, so it always reflects what the selector currently holds. Each row is
 * inflated once and its name text view is cached in a view holder kept as the view's tag. Recycled
 * rows reuse that holder to set the hospital name.
 */
package com.talvetor.talriro.doctor.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorHospital;

class HospitalSelector$InnerAdapter extends BaseAdapter
{
  HospitalSelector selector;

  HospitalSelector$InnerAdapter(HospitalSelector selector) {
    this.selector = selector;
  }

  public Object getItem(int position) {
    return getHospital(position);
  }

  public int getCount()
  {
    // A null list is treated as zero rows rather than failing.
    return this.selector.hospitals == null ? 0 : this.selector.hospitals
      .size();
  }

  public DoctorHomePageEntity$DoctorHospital getHospital(int position) {
    return this.selector.hospitals == null ? null : 
      this.selector.hospitals
      .get(position);
  }

  /**
   * The row position doubles as the id; rows carry no separate key.
   */
  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    HospitalSelector$InnerAdapter$ViewHolder holder;
    // Only a fresh row is inflated and searched for its text view. Recycled rows take the cached
    // holder from their tag, which skips findViewById.
    if (convertView == null) {
      convertView = LayoutInflater.from(this.selector.activity).inflate(
        R.layout.doctor_point_hospital_item, null);
      holder = new HospitalSelector$InnerAdapter$ViewHolder(this);
      holder.nameView = ((TextView)convertView
        .findViewById(R.id.doctor_point_hospital));
      convertView.setTag(holder);
    } else {
      holder = (HospitalSelector$InnerAdapter$ViewHolder)convertView.getTag();
    }
    DoctorHomePageEntity$DoctorHospital hospital = getHospital(position);
    holder.nameView.setText(hospital.getHospitalName());
    return convertView;
  }
}
