/*
 * Callback that receives a day cell's new check state together with its OrderTime.
 */
package com.talvetor.talriro.search;

public interface OrderWeekView$ICheckChangedListener {

    void onCheckChanged(boolean isChecked, OrderTime date);
}
