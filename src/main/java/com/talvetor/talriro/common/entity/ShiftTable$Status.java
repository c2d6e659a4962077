/*
 * Named view states for a schedule slot, stored in ShiftTable alongside its separate numeric
 * statusCode.
 */
package com.talvetor.talriro.common.entity;

public enum ShiftTable$Status {
    OVER, CANCELED, STOPPED, FULL, AVAILABLE, OFFLINE
}
