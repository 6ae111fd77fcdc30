package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

/**
 * One month as six weeks of days (Sunday first): the month's days, the days of the months around it
 * greyed, the days in usableDays marked, the chosen day highlighted. A tapped day is told to the
 * listener with whether it lies in the month before or after.
 */
public class Calendar extends LinearLayout {

    public interface OnChooseListener {
        void onSingleChoose(int currentY, int currentM, int currentD, boolean isLastOrNext, int selectedY, int selectedM);
    }

    private OnChooseListener listener;

    public Calendar(Context context) {
        this(context, null);
    }

    public Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    /** Shows month (1-12) of year; chosen is {y, m, d} of the chosen day. */
    public void show(int year, int month, Set<Integer> usableDays, int[] chosen) {
        removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        java.util.Calendar day = (java.util.Calendar) first.clone();
        day.add(java.util.Calendar.DAY_OF_MONTH, -(first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                final int y = day.get(java.util.Calendar.YEAR);
                final int m = day.get(java.util.Calendar.MONTH) + 1;
                final int d = day.get(java.util.Calendar.DAY_OF_MONTH);
                final boolean other = m != month;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 12, 0, 12);
                cell.setText(String.valueOf(d));
                cell.setTextColor(other ? 0xFF9E9E9E : 0xFF212121);
                if (!other && usableDays != null && usableDays.contains(d)) cell.setTypeface(Typeface.DEFAULT_BOLD);
                if (chosen != null && chosen[0] == y && chosen[1] == m && chosen[2] == d) cell.setBackgroundColor(0xFF4B5EEF);
                cell.setOnClickListener(v -> {
                    if (listener != null) listener.onSingleChoose(y, m, d, other, year, month);
                });
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            addView(row);
        }
    }
}
