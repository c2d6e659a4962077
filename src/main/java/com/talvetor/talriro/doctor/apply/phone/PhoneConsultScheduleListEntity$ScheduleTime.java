/*
 * Serializable holder for one bookable phone-consult time slot. It carries the slot's id, time
 * text, weekday, date, fee and original fee, plus an activity flag, picture URL and id. Its fields
 * are filled only through setters; PhoneConsultScheduleListEntity copies the day's weekday and
 * date into each one it parses.
 */
package com.talvetor.talriro.doctor.apply.phone;

import java.io.Serializable;

public class PhoneConsultScheduleListEntity$ScheduleTime implements Serializable {
    private static final long serialVersionUID = -6790674491092791391L;
    /**
     * Fields are protected, so code in this package or in subclasses can read them without
     * getters.
     */
    protected long scheduleId;
    protected String scheduleTime;
    protected int weekDay;
    protected String scheduleDate;
    /**
     * When parsed from JSON, fee and originalFee fall back to -1 if the key is absent.
     */
    protected int fee;
    protected int originalFee;
    protected int isActivity;
    protected String activityPicUrl;
    protected long activityId;

    public PhoneConsultScheduleListEntity$ScheduleTime() {
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setOriginalFee(int originalFee) {
        this.originalFee = originalFee;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public void setActivityPicUrl(String activityPicUrl) {
        this.activityPicUrl = activityPicUrl;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }
}
