package com.welmerix.bevrageapp.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker for API 24+ that keeps the spinner look of earlier versions: newer themes show only
 * the calendar, where picking a birth year takes long scrolling.
 */
public class MarshmallowDatePickerDialog extends DatePickerDialog {

    public MarshmallowDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, listener, year, month, dayOfMonth);
        getDatePicker().setCalendarViewShown(false);
        getDatePicker().setSpinnersShown(true);
    }
}
