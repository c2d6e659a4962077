/*
 * Serializable holder for one schedule entry. The class exposes setters only, and nothing in it
 * reads the fields.
 */
package com.talvetor.talriro.doctor.apply.phone;

import java.io.Serializable;

/**
 * One bookable phone-consult time of a doctor.
 */
public class PhoneConsultLateScheduleEntity$Schedules implements Serializable {

    /**
     * The numeric fields are primitives and start at 0; the string fields start at null.
     */
    private int weekDay;
    private long scheduleId;
    private String scheduleDate;
    private String scheduleTime;
    /**
     * fee and originalFee are separate ints, and no rule here ties one to the other.
     */
    private int fee;
    private int originalFee;
    private int isActivity;
    private String activityPicUrl;
    private long activityId;

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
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
