package com.talvetor.talriro.doctor.apply.phone;

import java.io.Serializable;

/**
 * One bookable phone-consult time of a doctor.
 */
public class PhoneConsultLateScheduleEntity$Schedules implements Serializable {

    private int weekDay;
    private long scheduleId;
    private String scheduleDate;
    private String scheduleTime;
    private int fee;
    private int originalFee;
    private int isActivity;
    private String activityPicUrl;
    private long activityId;

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getOriginalFee() {
        return originalFee;
    }

    public void setOriginalFee(int originalFee) {
        this.originalFee = originalFee;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public String getActivityPicUrl() {
        return activityPicUrl;
    }

    public void setActivityPicUrl(String activityPicUrl) {
        this.activityPicUrl = activityPicUrl;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }
}
