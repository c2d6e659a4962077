/*
 * Serializable state of one day cell. The id is the date key sent in queries, and dateText and
 * weekText are for display. OrderWeek reads checked and scheduleState together to decide whether
 * the day appears selected.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

/**
 * 预约时间筛选中的一天。checked 为已确认的选中；scheduleState 为面板上未确认的改动：
 * 0 无改动，1 待选中，2 待取消
 */
public class OrderTime implements Serializable {

    private String id;
    private String dateText;
    private String weekText;
    private boolean checked;
    /**
     * Defaults to 0, so a newly built day shows its checked value until a pending change is set.
     */
    private int scheduleState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getWeekText() {
        return weekText;
    }

    public void setWeekText(String weekText) {
        this.weekText = weekText;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getScheduleState() {
        return scheduleState;
    }

    public void setScheduleState(int scheduleState) {
        this.scheduleState = scheduleState;
    }
}
