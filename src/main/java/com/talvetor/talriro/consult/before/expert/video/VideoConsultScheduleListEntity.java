/*
 * Serializable bean for one schedule entry. The schedule list shows only date, startTime, endTime
 * and remainCount; the other fields are carried with no logic of their own. Setters store values
 * as given with no checks, so unset ints read as 0 and unset strings as null.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

public class VideoConsultScheduleListEntity implements Serializable {

    /**
     * date, startTime and endTime are kept as text and never parsed; the schedule row joins them
     * as date, a space, then start-end.
     */
    private String date;
    private String startTime;
    private String endTime;
    /**
     * remainCount is the number the schedule row shows. remainingPlaces is a separate field that
     * the schedule list does not read, and setting one never changes the other.
     */
    private int remainCount;
    /**
     * Both ids are longs, unlike the String doctor id that is used to fetch schedules.
     */
    private long scheduleId;
    private long orderId;
    /**
     * price, realFee, originalFee and fee are four independent ints. None is derived from another
     * here, and no unit or currency is attached.
     */
    private int price;
    private int duration;
    /**
     * freePayFlag, needPay, available, consultable and discountFlag are ints rather than booleans,
     * so any value, not just 0 or 1, is stored unchanged.
     */
    private int freePayFlag;
    private String freePayIconUrl;
    private int needPay;
    private int available;
    /**
     * remindStatus and maxSpeakTime are raw ints with no range check, like the other numeric
     * fields.
     */
    private int remindStatus;
    private int remainingPlaces;
    private String dayLabel;
    private int realFee;
    private int discountFlag;
    private int originalFee;
    private int consultable;
    private int maxSpeakTime;
    private int fee;
    /**
     * weekDay and dayLabel are free text with no tie to date; nothing here keeps the three
     * consistent.
     */
    private String weekDay;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFreePayFlag() {
        return freePayFlag;
    }

    public void setFreePayFlag(int freePayFlag) {
        this.freePayFlag = freePayFlag;
    }

    public String getFreePayIconUrl() {
        return freePayIconUrl;
    }

    public void setFreePayIconUrl(String freePayIconUrl) {
        this.freePayIconUrl = freePayIconUrl;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(int remindStatus) {
        this.remindStatus = remindStatus;
    }

    public int getRemainingPlaces() {
        return remainingPlaces;
    }

    public void setRemainingPlaces(int remainingPlaces) {
        this.remainingPlaces = remainingPlaces;
    }

    public String getDayLabel() {
        return dayLabel;
    }

    public void setDayLabel(String dayLabel) {
        this.dayLabel = dayLabel;
    }

    public int getRealFee() {
        return realFee;
    }

    public void setRealFee(int realFee) {
        this.realFee = realFee;
    }

    public int getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(int discountFlag) {
        this.discountFlag = discountFlag;
    }

    public int getOriginalFee() {
        return originalFee;
    }

    public void setOriginalFee(int originalFee) {
        this.originalFee = originalFee;
    }

    public int getConsultable() {
        return consultable;
    }

    public void setConsultable(int consultable) {
        this.consultable = consultable;
    }

    public int getMaxSpeakTime() {
        return maxSpeakTime;
    }

    public void setMaxSpeakTime(int maxSpeakTime) {
        this.maxSpeakTime = maxSpeakTime;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
