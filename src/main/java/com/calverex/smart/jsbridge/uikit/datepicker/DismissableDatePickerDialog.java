/*
 * Subclasses `DatePickerDialog` with two constructors that pass the context, an optional theme,
 * the date-set listener and the initial date straight to the platform dialog. Its `onStop` only
 * delegates. As in the platform class, `monthOfYear` counts from zero, so March is 2.
 */
package com.calverex.smart.jsbridge.uikit.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import androidx.annotation.Nullable;

public class DismissableDatePickerDialog extends DatePickerDialog {
    public DismissableDatePickerDialog(Context context, int theme, @Nullable OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
    }

    public DismissableDatePickerDialog(Context context, @Nullable OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
