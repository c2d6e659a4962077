/*
 * Single-method callback with no arguments, fired when a check in the week list changes.
 */
package com.talvetor.talriro.search;

public interface OrderWeekAdapter$ICheckChangeListener {

    void onCheckChange();
}
