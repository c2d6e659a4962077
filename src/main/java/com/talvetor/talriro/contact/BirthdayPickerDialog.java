package com.talvetor.talriro.contact;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 出生日期选择框
 */
public class BirthdayPickerDialog extends DatePickerDialog {

    /**
     * Passes a null context to the superclass, so this constructor cannot build a working dialog.
     */
    protected BirthdayPickerDialog() {
        super(null);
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
