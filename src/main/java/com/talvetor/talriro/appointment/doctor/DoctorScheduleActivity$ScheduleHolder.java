/*
 * Renders one day row with a date label and up to three tappable slot views for morning, afternoon
 * and evening. Binding stores the schedules and the key in fields. onClick, which the constructor
 * registers on all three slot views, uses them to pass the tapped slot's schedule back to the
 * activity's onScheduleClick. Date text comes from the activity's shared calendar and date
 * formats, so binding depends on those activity fields.
 */
package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.Schedule;
import com.talvetor.talriro.search.OrderWeek;

import java.text.ParseException;
import java.util.Calendar;

class DoctorScheduleActivity$ScheduleHolder extends ViewHolder implements View.OnClickListener {
    Schedule amSchedule;
    TextView amView;
    TextView dateView;
    TextView nightView;
    TextView pmView;
    Schedule pmSchedule;
    Schedule nightSchedule;
    String scheduleKey;
    final DoctorScheduleActivity activity;

    public DoctorScheduleActivity$ScheduleHolder(DoctorScheduleActivity activity, View view) {
        super(view);
        this.activity = activity;
        this.dateView = ((TextView) view.findViewById(R.id.date));
        this.amView = ((TextView) view.findViewById(R.id.am));
        this.pmView = ((TextView) view.findViewById(R.id.pm));
        this.nightView = ((TextView) view.findViewById(R.id.night));
        this.amView.setOnClickListener(this);
        this.pmView.setOnClickListener(this);
        this.nightView.setOnClickListener(this);
    }

    /**
     * Parses the yyyy-MM-dd day text with the activity's format, then builds the month-day text, a
     * newline and the OrderWeek name for that day of the week. If parsing fails, the trace is
     * printed and an empty label is returned, which leaves the date view blank.
     */
    private String formatDateText(String dayText) {
        String dateText = "";
        try {
            this.activity.calendar.setTime(this.activity.dateFormat.parse(dayText));
            String day = OrderWeek.getWeekName(this.activity.calendar.get(Calendar.DAY_OF_WEEK));
            dateText = this.activity.monthDayFormat.format(this.activity.calendar.getTime()) + "\n" + day;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return dateText;
    }

    /**
     * A fee of exactly the string "0" shows only the title. Any other value goes on a second line
     * with the 元 suffix, so title "A" and fee "50" give "A\n50元".
     */
    private String formatSlotText(String title, String fee) {
        StringBuilder builder = new StringBuilder(title);
        if (!"0".equals(fee)) {
            builder.append('\n');
            builder.append(fee);
            builder.append("元");
        }
        return builder.toString();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.am) {
            this.activity.onScheduleClick(this.scheduleKey, this.amSchedule);
        } else if (i == R.id.pm) {
            this.activity.onScheduleClick(this.scheduleKey, this.pmSchedule);
        } else if (i == R.id.night) {
            this.activity.onScheduleClick(this.scheduleKey, this.nightSchedule);
        }
    }

    public void bindThreeSlots(String scheduleKey, Schedule amSchedule, Schedule pmSchedule, Schedule nightSchedule) {
        this.amSchedule = amSchedule;
        this.pmSchedule = pmSchedule;
        this.nightSchedule = nightSchedule;
        this.scheduleKey = scheduleKey;
        // The date always comes from the morning schedule, so the first schedule of each group
        // must carry the day.
        this.dateView.setText(formatDateText(amSchedule.getDateText()));
        // Each slot follows the same rule. An empty id means no schedule: the view is shown blank
        // and disabled. Otherwise the view is enabled: an available slot shows title and fee in
        // the selected state, any other slot shows its code unselected.
        if (!TextUtils.isEmpty(amSchedule.getId())) {
            this.amView.setEnabled(true);
            if (amSchedule.isAvailable()) {
                this.amView.setText(formatSlotText(amSchedule.getSlotTitle(), amSchedule.getStartTimeText()));
                this.amView.setSelected(true);
            } else {
                this.amView.setText(amSchedule.getCode());
                this.amView.setSelected(false);
            }
        } else {
            this.amView.setText("");
            this.amView.setEnabled(false);
        }
        if (!TextUtils.isEmpty(pmSchedule.getId())) {
            this.pmView.setEnabled(true);
            if (pmSchedule.isAvailable()) {
                pmView.setText(formatSlotText(pmSchedule.getSlotTitle(), pmSchedule.getStartTimeText()));
                pmView.setSelected(true);
            } else {
                pmView.setText(pmSchedule.getCode());
                pmView.setSelected(false);
            }
        } else {
            this.pmView.setText("");
            this.pmView.setEnabled(false);
        }
        // A null evening schedule, as passed by bindTwoSlots, leaves the evening view untouched,
        // so its visibility, text and state stay as they were before this bind.
        if (nightSchedule != null) {
            this.nightView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(nightSchedule.getId())) {
                this.nightView.setEnabled(true);
                if (nightSchedule.isAvailable()) {
                    this.nightView.setText(formatSlotText(nightSchedule.getSlotTitle(), nightSchedule.getStartTimeText()));
                    this.nightView.setSelected(true);
                } else {
                    this.nightView.setText(nightSchedule.getCode());
                    this.nightView.setSelected(false);
                }
            } else {
                this.nightView.setText("");
                this.nightView.setEnabled(false);
            }
        }
    }

    public void bindTwoSlots(String scheduleKey, Schedule amSchedule,
                             Schedule pmSchedule) {
        bindThreeSlots(scheduleKey, amSchedule, pmSchedule, null);
    }
}
