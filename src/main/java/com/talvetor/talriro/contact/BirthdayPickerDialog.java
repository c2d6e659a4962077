package com.talvetor.talriro.contact;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 出生日期选择框
 */
public class BirthdayPickerDialog extends DatePickerDialog {

    /**
     * Builds the dialog on the given context, starting at today's date.
     */
    protected BirthdayPickerDialog(Context context) {
        super(context);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        super.onDateChanged(view, year, monthOfYear, dayOfMonth);
        // Resets the title after the superclass changes it, so the dialog keeps this fixed title
        // on every date change.
        setTitle("出生日期");
    }
}
