/*
 * Date picker dialog that shows only year and month. Showing the dialog first builds its window,
 * then hides one column of the inner DatePicker. Each date change rewrites the dialog title as
 * year and month.
 */
package com.talvetor.talriro.doctor.apply.friend;

import android.app.DatePickerDialog;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class MonthPicker extends DatePickerDialog {

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        // The month from the picker is zero-based, so it gets one added: month 0 is shown as 1月
        // after the year.
        this.setTitle(year + "年" + (month + 1) + "月");
    }

    /**
     * 隐藏日
     */
    private void hideDayPicker() {
        int version = Build.VERSION.SDK_INT;
        DatePicker datePicker = findDatePicker((ViewGroup) getWindow().getDecorView());
        // On SDK levels above 14 the picker's columns sit one container deeper, so the path down
        // to the child at index 2 differs by version.
        if (version > 14) {
            ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        } else {
            ((ViewGroup) datePicker.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
    }

    /**
     * 获得datePicker实例
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            // Depth-first search of the view tree: it returns the first DatePicker found and keeps
            // looking in later siblings only when a nested search returns null.
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        // Reached for a null group or when no DatePicker exists anywhere below it.
        return null;
    }

    @Override
    public void show() {
        super.show();
        // Must run after super.show(), because the window's views are looked up through the decor
        // view and the picker is hidden there.
        hideDayPicker();
    }

    protected MonthPicker() {
        super(null);
    }
}
