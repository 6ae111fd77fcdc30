package com.calverex.smart.uispecs.component.timepicker;

/** Told the period a start/end time picker shows after the user moved it ("HH:mm" each). */
public interface OnTimePickerChangeListener {
    void onChange(String startTime, String endTime);
}
