// Stand-in for the month-picker library (com.whiteelephant.monthpicker), which no registry here
// serves. This is not the real library: only the members the app calls, written from its callers.
// It is a plain AlertDialog with a month and a year NumberPicker and OK/Cancel buttons.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Lets the user pick a month and a year, or only a year. OK hands the month (0-based, as in
 * Calendar) and the year to the listener; Cancel closes without a call.
 */
public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {

        private final Context context;
        private final OnDateSetListener listener;
        private int activatedMonth;
        private int activatedYear;
        private int minMonth = Calendar.JANUARY;
        private int maxMonth = Calendar.DECEMBER;
        // Without setMinYear/setMaxYear, the years run a century either way.
        private int minYear;
        private int maxYear;
        private boolean yearOnly;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            activatedYear = year;
            activatedMonth = month;
            minYear = year - 100;
            maxYear = year + 100;
        }

        public Builder setActivatedMonth(int month) {
            activatedMonth = month;
            return this;
        }

        public Builder setActivatedYear(int year) {
            activatedYear = year;
            return this;
        }

        /**
         * Months offered, both 0-based and inclusive.
         */
        public Builder setMonthRange(int minMonth, int maxMonth) {
            this.minMonth = minMonth;
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * Hides the month picker; OK then reports the activated month.
         */
        public Builder showYearOnly() {
            yearOnly = true;
            return this;
        }

        public MonthPickerDialog build() {
            final NumberPicker monthPicker = new NumberPicker(context);
            monthPicker.setMinValue(minMonth);
            monthPicker.setMaxValue(maxMonth);
            String[] months = new DateFormatSymbols().getShortMonths();
            monthPicker.setDisplayedValues(Arrays.copyOfRange(months, minMonth, maxMonth + 1));
            monthPicker.setValue(activatedMonth);
            monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (yearOnly) {
                monthPicker.setVisibility(View.GONE);
            }

            final NumberPicker yearPicker = new NumberPicker(context);
            yearPicker.setMinValue(Math.min(minYear, activatedYear));
            yearPicker.setMaxValue(Math.max(maxYear, activatedYear));
            yearPicker.setValue(activatedYear);
            yearPicker.setWrapSelectorWheel(false);
            yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            layout.addView(monthPicker, params);
            layout.addView(yearPicker, params);

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onDateSet(yearOnly ? activatedMonth : monthPicker.getValue(),
                                    yearPicker.getValue());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}
