/*
 * Binds one department row of the doctor's schedule list. Whether the row is open comes from the
 * activity's scheduleSetHelper for the bound position. An open row turns its arrow by 180 degrees
 * and shows a horizontal list of that department's shifts. Tapping the title passes the row's
 * position to the activity's refreshDay.
 */
package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;

/**
 * One department row: its name, and when it is the selected one, its days of shifts below.
 */
class DoctorScheduleActivity$DepartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final DoctorScheduleActivity activity;
    TextView titleView;
    View arrowView;
    RecyclerView daysView;
    /**
     * The position from the last bind, which onClick reports. It is not updated if the row moves
     * without being rebound.
     */
    int position;

    DoctorScheduleActivity$DepartmentViewHolder(DoctorScheduleActivity activity, View view) {
        super(view);
        this.activity = activity;
        titleView = (TextView) view.findViewById(R.id.title);
        arrowView = view.findViewById(R.id.arrow);
        daysView = (RecyclerView) view.findViewById(R.id.list);
        // A horizontal list, so a department's days scroll sideways inside the vertical department
        // list.
        daysView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        titleView.setOnClickListener(this);
    }

    void bind(ScheduleSet set, int position) {
        this.position = position;
        titleView.setText(set.getName());
        boolean open = activity.scheduleSetHelper.isSelected(position);
        // 180 degrees points the arrow the other way for an open row, and 0 resets it when a
        // recycled open row is rebound closed.
        arrowView.setRotation(open ? 180 : 0);
        if (open) {
            daysView.setVisibility(View.VISIBLE);
            // A new adapter is made on every bind of an open row, built from the department id and
            // the helper's shifts for this position.
            daysView.setAdapter(new DoctorScheduleActivity$ScheduleAdapter(activity, set.getHospDeptId(),
                    activity.scheduleSetHelper.getShifts(position)));
        } else {
            // GONE removes the day list's space, so closed rows take only the title's height.
            daysView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        activity.refreshDay(position);
    }
}
