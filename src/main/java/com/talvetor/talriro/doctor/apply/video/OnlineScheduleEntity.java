/*
 * Serializable bean for one online schedule slot: a date, a week, a start and an end time and a
 * maximum number, all kept as Strings.
 */
package com.talvetor.talriro.doctor.apply.video;

import java.io.Serializable;

public class OnlineScheduleEntity implements Serializable {

    private String date;
    private String week;
    private String startTime;
    private String endTime;
    /**
     * maxNumber is held as a String like the rest, and this class neither parses nor checks it.
     */
    private String maxNumber;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }

}
