/*
 * Lists one row per department schedule set, each row inflated from the department item layout.
 * The count and every row's set are read from the activity's scheduleSetHelper at call time. So
 * when that helper is replaced after the doctor's home page loads, the next notify picks it up
 * without a new adapter.
 */
package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.RecyclerView.Adapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.R;

class DoctorScheduleActivity$DepartmentAdapter extends Adapter<DoctorScheduleActivity$DepartmentViewHolder> {
    final DoctorScheduleActivity activity;

    DoctorScheduleActivity$DepartmentAdapter(DoctorScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(DoctorScheduleActivity$DepartmentViewHolder holder, int i) {
        bindHolder(holder, i);
    }

    @Override
    public DoctorScheduleActivity$DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createHolder(parent, i);
    }

    @Override
    public int getItemCount() {
        return this.activity.scheduleSetHelper.getCount();
    }

    public DoctorScheduleActivity$DepartmentViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.doctor_schedule_item_department, parent, false);
        return new DoctorScheduleActivity$DepartmentViewHolder(activity, view);
    }

    public void bindHolder(DoctorScheduleActivity$DepartmentViewHolder holder, int position) {
        holder.bind(activity.scheduleSetHelper.getSet(position), position);
    }
}
