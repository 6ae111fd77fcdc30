package com.calverex.smart.timer.ui.adapter;

import com.calverex.smart.android.device.bean.AlarmTimerBean;

/** The timer list's adapter: what a row's switch tells its listener. */
public class TimerListAdapter {
    /** A row's switch was turned: the timer and its new status (1 on, 0 off). */
    public interface OnModifyTimerListener {
        void modifyTimer(AlarmTimerBean alarmTimerBean, int status);
    }
}
