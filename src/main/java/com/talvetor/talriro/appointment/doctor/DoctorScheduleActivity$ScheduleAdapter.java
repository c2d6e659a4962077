/*
 * Lays out one day per row from a flat list of schedules, read in fixed-size groups: pairs of
 * morning and afternoon slots by default, or triples that add an evening slot. The list must
 * therefore hold each day's slots next to each other, in slot order. Each row hands its group,
 * with the schedule key, to a ScheduleHolder, which passes that key back to the activity when a
 * slot is tapped.
 */
package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.RecyclerView.Adapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.Schedule;

import java.util.List;

class DoctorScheduleActivity$ScheduleAdapter extends Adapter<DoctorScheduleActivity$ScheduleHolder> {
    final DoctorScheduleActivity activity;
    private boolean triple = false;
    private List<Schedule> schedules;
    private String scheduleKey;

    DoctorScheduleActivity$ScheduleAdapter(DoctorScheduleActivity activity, String key, List<Schedule> schedules) {
        this.activity = activity;
        this.schedules = schedules;
        this.scheduleKey = key;
    }

    private DoctorScheduleActivity$ScheduleAdapter(DoctorScheduleActivity activity, String key, List<Schedule> schedules, boolean triple) {
        this.activity = activity;
        this.schedules = schedules;
        this.scheduleKey = key;
        this.triple = triple;
    }

    @Override
    public void onBindViewHolder(DoctorScheduleActivity$ScheduleHolder holder, int i) {
        bindHolder(holder, i);
    }

    @Override
    public DoctorScheduleActivity$ScheduleHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createHolder(parent, i);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows. Integer division drops trailing schedules that do not fill a
        // whole group: 7 schedules in pair mode give 3 rows, and the seventh is never shown.
        if (this.schedules == null) {
            return 0;
        } else if (this.triple) {
            return (this.schedules.size() / 3);
        }
        return (this.schedules.size() / 2);
    }

    public DoctorScheduleActivity$ScheduleHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.doctor_schedule_item_day, parent, false);
        return new DoctorScheduleActivity$ScheduleHolder(activity, view);
    }

    public void bindHolder(DoctorScheduleActivity$ScheduleHolder holder, int position) {
        // A row's position maps to the first index of its group: in pair mode row 2 reads indices
        // 4 and 5, in triple mode indices 6, 7 and 8.
        int i;
        if (triple) {
            i = position * 3;
            holder.bindThreeSlots(scheduleKey, schedules.get(i), schedules.get(i + 1),
                    schedules.get(i + 2));
            return;
        }
        i = position * 2;
        holder.bindTwoSlots(scheduleKey, schedules.get(i), schedules.get(i + 1));
    }
}
