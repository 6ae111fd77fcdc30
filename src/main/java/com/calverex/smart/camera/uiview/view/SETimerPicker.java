/*
 * Lays two platform time pickers side by side with equal weight and converts their state to and
 * from "HH:mm" text. A time change in either picker reports both times to the listener, except
 * while setStartEndTime fills the pickers, which the mSetting flag marks.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

import java.util.Locale;

/** A period picker: a start and an end time side by side ("HH:mm"); the listener hears each move the user makes. */
public class SETimerPicker extends LinearLayout {
    private final TimePicker mStart;
    private final TimePicker mEnd;
    private OnTimePickerChangeListener mListener;
    /**
     * Set only while the pickers are filled in code, so the change callbacks they fire then are
     * ignored.
     */
    private boolean mSetting;

    public SETimerPicker(Context context) {
        this(context, null);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mStart = newPicker(context);
        // The start picker is added first, so it sits on the left.
        mEnd = newPicker(context);
    }

    private TimePicker newPicker(Context context) {
        TimePicker picker = new TimePicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        picker.setOnTimeChangedListener((view, hour, minute) -> {
            if (!mSetting && mListener != null) {
                mListener.onChange(getStartTime(), getEndTime());
            }
        });
        return picker;
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        mListener = listener;
    }

    /** Shows the period [startTime, endTime] ("HH:mm"), on a 12-hour dial when is12Hour; the listener is not told. */
    public void setStartEndTime(boolean is12Hour, String startTime, String endTime) {
        mSetting = true;
        set(mStart, is12Hour, startTime);
        set(mEnd, is12Hour, endTime);
        mSetting = false;
    }

    private static void set(TimePicker picker, boolean is12Hour, String time) {
        // The dial mode is set before the hour; setHour takes a 0-23 value in either mode, so
        // "13:00" shows as 1 PM on a 12-hour dial.
        picker.setIs24HourView(!is12Hour);
        // Expects "HH:mm". Text without a colon, or with non-digits, throws out of this method.
        String[] parts = time.split(":");
        picker.setHour(Integer.parseInt(parts[0].trim()));
        picker.setMinute(Integer.parseInt(parts[1].trim()));
    }

    public String getStartTime() {
        return format(mStart);
    }

    public String getEndTime() {
        return format(mEnd);
    }

    private static String format(TimePicker picker) {
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }
}
