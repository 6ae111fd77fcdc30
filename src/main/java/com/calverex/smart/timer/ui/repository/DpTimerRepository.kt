package com.calverex.smart.timer.ui.repository

import com.calverex.smart.timer.sdk.data.AbsTimerService
import tSdk.ForwardingDpTimerRepository

/** The timers of one device's task (a named task): the dp timer repository bound to the device. */
class DpTimerRepository(mService: AbsTimerService, mTaskName: String?, mDevId: String) :
    ForwardingDpTimerRepository(mService, mTaskName, mDevId, 0)
