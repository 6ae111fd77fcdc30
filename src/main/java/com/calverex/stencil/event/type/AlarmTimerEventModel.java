package com.calverex.stencil.event.type;

/** A device's timers changed: the timer as its page sends it. */
public class AlarmTimerEventModel {
    private final Object alarmTimerBean;

    public AlarmTimerEventModel(Object alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public Object getAlarmTimerBean() {
        return alarmTimerBean;
    }
}
