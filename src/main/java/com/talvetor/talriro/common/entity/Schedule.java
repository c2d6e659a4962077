/*
 * Read-only view of a bookable slot, letting display code work without the concrete class;
 * ShiftTable implements it.
 */
package com.talvetor.talriro.common.entity;

public interface Schedule {
    String getId();
    String getStartTimeText();
    String getTimeLabel();
    String getDateText();
    String getCode();
    boolean isAvailable();
    boolean isVisible();
    String getSlotTitle();
}
