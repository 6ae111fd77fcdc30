package com.calverex.smart.timer.ui.service

import com.calverex.smart.android.device.bean.AlarmTimerBean

/** What a panel's Bluetooth timer request hears: the timers (null for a change), or a failure code and message. */
interface RNBleAlarmCallBack {
    fun successful(list: List<AlarmTimerBean>?)

    fun fail(code: Int, msg: String)
}
