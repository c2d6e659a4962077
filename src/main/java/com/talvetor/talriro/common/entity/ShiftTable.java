/*
 * Represents one schedule slot of a doctor and implements Schedule by mapping getId to slotId and
 * formatting startTime and date through FormatUtils. Availability and visibility come only from
 * the integer statusCode. The ShiftTable$Status field and the quota and remaining counts are
 * stored separately and are not consulted by those checks. A copy constructor duplicates every
 * field through the setters.
 */
package com.talvetor.talriro.common.entity;

import com.talvetor.talriro.common.utils.FormatUtils;

import java.io.Serializable;
import java.util.Date;

public class ShiftTable implements Schedule,Serializable{

    private static final long serialVersionUID = 6779069392126792886L;

    /**
     * 排班号
     */
    private String slotId;

    /**
     * 开始时间
     */
    private int startTime;

    /**
     * 日期
     */
    private Date date;

    /**
     * 出诊时间
     */
    private String shiftDesc;

    /**
     * 出诊地点
     */
    private String locationName;

    /**
     * 时段（如上午、下午）
     */
    private String timeLabel;

    /**
     * 可预约总数
     */
    private int quota;

    /**
     * 剩余可预约数
     */
    private int remaining;

    /**
     * 视图排班状态
     */
    private ShiftTable$Status status;


    /**
     * Returned by getSlotTitle for the Schedule interface and carried over by the copy
     * constructor.
     */
    private String slotTitle;
    /**
     * 状态代码
     */
    private int statusCode;

    /**
     * 状态
     */
    private String code;

    /**
     * 排班注释
     */
    private String note;

    /**
     * 号码
     */
    private String memo = "";

    /**
     * 排序号
     */
    private int sortIndex = 0;

    public ShiftTable() {

    }

    /**
     * Shallow copy: the Date object is shared with the source, so changing it through one slot
     * changes the other, while strings and the enum are immutable. A null argument throws
     * NullPointerException on the first field read.
     */
    public ShiftTable(ShiftTable table) {
        setShiftDesc(table.shiftDesc);
        setDate(table.date);
        setTimeLabel(table.timeLabel);
        setStatusCode(table.statusCode);
        setCode(table.code);
        setSortIndex(table.sortIndex);
        setNote(table.note);
        setLocationName(table.locationName);
        setQuota(table.quota);
        setRemaining(table.remaining);
        setStartTime(table.startTime);
        setStatus(table.status);
        setSlotId(table.slotId);
        setMemo(table.memo);
        setSlotTitle(table.slotTitle);
    }

    @Override
    public String getId() {
        return getSlotId();
    }

    @Override
    public String getStartTimeText() {
        // startTime is an int handed as is to FormatUtils.formatTime, which decides its unit and
        // the resulting text.
        return FormatUtils.formatTime(getStartTime());
    }

    @Override
    public String getDateText() {
        // date is null on a slot built with the no-argument constructor until setDate is called,
        // and that null is passed on to formatDate.
        return FormatUtils.formatDate(getDate());
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getShiftDesc() {
        return shiftDesc;
    }

    public void setShiftDesc(String shiftDesc) {
        this.shiftDesc = shiftDesc;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public String getTimeLabel() {
        return timeLabel;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public boolean isAvailable() {
        // True only for statusCode 1. Any other value, including the default 0 on a fresh
        // instance, reports unavailable, whatever status or remaining hold.
        return statusCode == 1;
    }

    @Override
    public boolean isVisible() {
        // Hides only statusCode 6. Every other code, the default 0 included, is visible, so a slot
        // can be visible yet unavailable.
        return statusCode != 6;
    }

    /**
     * Sets the enum without touching statusCode, so keeping the two consistent is left to the
     * caller.
     */
    public void setStatus(ShiftTable$Status status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSlotTitle(String slotTitle) {
        this.slotTitle = slotTitle;
    }

    @Override
    public String getSlotTitle() {
        return slotTitle;
    }
}
