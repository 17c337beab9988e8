/*
 * Text field that, when tapped, hides the keyboard and opens a date picker dialog, then shows the
 * chosen date in the device's long date format. The selection lives in the date Calendar, which is
 * written by the setDate variants, the dialog listener and restored instance state.
 * pickerInitialDate only seeds the dialog while no date is set. Each dialog gets a DateSetListener
 * that stays disabled until the positive button is pressed, so only a confirmed choice updates the
 * field and reaches OnDateSelectedListener.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.dialog.MarshmallowDatePickerDialog;
import com.welmerix.bevrageapp.util.UIUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Custom EditText component to prompt a Calendar Modal for date selection
 */
public class DateEditText extends TextInputEditText {
    /**
     * Starting day for the dialog while date is null; it is never written to the field.
     */
    private Calendar pickerInitialDate;
    /**
     * Null until a date is set. setDate(int, int, int) mutates this object in place, so a Calendar
     * passed to setDate(Calendar) is changed by later picks too.
     */
    private Calendar date;
    private OnDateSelectedListener onDateSelectedListener;

    public DateEditText(Context context) {
        super(context);
        init();
    }

    public DateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Date is still null during construction, so this writes nothing; it only installs the
        // click handler that follows.
        updateBirthdayField();
        setOnClickListener(v -> show());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.date = date;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState above. A null saved date clears
        // date but leaves the current text, since updateBirthdayField writes only non-null dates.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setDate(savedState.date);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    /**
     * The format follows the device locale. A null date leaves whatever text is already there.
     */
    private void updateBirthdayField() {
        DateFormat df = android.text.format.DateFormat.getLongDateFormat(getContext());
        if(date != null) {
            UIUtils.setTextAfterAnimation(this, df.format(date.getTime()), null);
        }
    }

    public void show() {
        // Show a calendar popup
        UIUtils.hideKeyboard(getContext(), DateEditText.this);

        // Asks the root view for focus so the field itself does not keep it.
        getRootView().requestFocus();

        Calendar dialogDate;

        // Priority is the current date, then pickerInitialDate, then today.
        if(date == null) {
            if(pickerInitialDate == null) {
                dialogDate = Calendar.getInstance();
            } else {
                dialogDate = pickerInitialDate;
            }
        } else {
            dialogDate = date;
        }

        // pick an initial day, not necessarily when they were born
        DateSetListener listener = new DateSetListener();
        final DatePickerDialog dpd;
        // From API level 24 up, MarshmallowDatePickerDialog is used, and below that the platform
        // dialog; both get the same listener and starting day.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dpd = new MarshmallowDatePickerDialog(
                    getContext(), listener, dialogDate.get(Calendar.YEAR),
                    dialogDate.get(Calendar.MONTH), dialogDate.get(Calendar.DAY_OF_MONTH));
        } else {
            dpd = new DatePickerDialog(
                    getContext(), listener, dialogDate.get(Calendar.YEAR),
                    dialogDate.get(Calendar.MONTH), dialogDate.get(Calendar.DAY_OF_MONTH));
        }

        // the date is only delivered once the positive button has been pressed
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.date_picker_positive), (dialog, which) -> {
            // The listener ignores onDateSet while disabled, so it is enabled just before the
            // dialog's own handling delivers the picked date.
            listener.setEnabled(true);
            dpd.onClick(dialog, which);
        });

        // The negative button uses the dialog's own handler and never enables the listener, so
        // cancelling changes nothing.
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.date_picker_negative), dpd);

        dpd.show();
    }

    /**
     * Wraps the Date in a new Calendar in the default time zone. A null Date fails in
     * Calendar.setTime, unlike setDate(Calendar), which accepts null.
     */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDate(calendar);
    }

    public void setDate(Calendar date) {
        this.date = date;
        updateBirthdayField();
    }

    /**
     * Creates a Calendar for now only when none exists, keeping its time of day. The month is
     * zero-based as in Calendar, so 0 is January.
     */
    public void setDate(int year, int month, int dayOfMonth) {
        if(date == null) {
            date = Calendar.getInstance();
        }

        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateBirthdayField();
    }

    /**
     * Returns a new Date built from the Calendar, or null when nothing is selected.
     */
    public Date getDate() {
        return date == null ? null : date.getTime();
    }

    public void setPickerInitialDate(Calendar pickerInitialDate) {
        this.pickerInitialDate = pickerInitialDate;
    }

    /**
     * Parcels the superclass state followed by the date as a serialized Calendar; the Parcel
     * constructor reads them back in the same order.
     */
    private static class SavedState extends View.BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        Calendar date;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            date = (Calendar) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(date);
        }
    }

    class DateSetListener implements DatePickerDialog.OnDateSetListener {
        /**
         * Starts false, and each show creates a fresh listener, so an earlier confirmation never
         * carries over to a new dialog.
         */
        private boolean enabled = false;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (enabled) {
                // The date is stored before the callback, so a listener calling getDate sees the
                // new value.
                setDate(year, monthOfYear, dayOfMonth);
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onBirthDateSelected(year, monthOfYear, dayOfMonth);
                }
            }
        }
    }

    /**
     * Receives the zero-based month exactly as the picker reports it.
     */
    public interface OnDateSelectedListener {
        void onBirthDateSelected(int year, int month, int dayOfMonth);
    }
}
