/*
 * Stores the week view and the cell index; the index selects both the day view and the matching
 * OrderTime in dates.
 */
package com.talvetor.talriro.search;

import android.view.View;

/**
 * A cell click flips the cell and reports the new state with the day at that index.
 */
class OrderWeekView$OrderTimeClick implements View.OnClickListener {

    final OrderWeekView weekView;
    final int index;

    OrderWeekView$OrderTimeClick(OrderWeekView weekView, int index) {
        this.weekView = weekView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        OrderTimeView dateView = weekView.getDayView(index);
        // The toggle comes first, so isChecked below reports the new state.
        dateView.toggle();
        // With no listener set, the cell still flips visually and nothing is reported.
        if (weekView.checkChangedListener != null) {
            weekView.checkChangedListener.onCheckChanged(dateView.isChecked(), weekView.dates.get(index));
        }
    }
}
