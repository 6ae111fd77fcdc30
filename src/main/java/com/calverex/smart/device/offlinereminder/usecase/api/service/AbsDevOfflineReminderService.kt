package com.calverex.smart.device.offlinereminder.usecase.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack

/** A device's offline reminder: whether it is on, whether the device has one, its switch and its warning text. */
abstract class AbsDevOfflineReminderService : MicroService() {
    abstract fun getDeviceOfflineReminderState(devId: String?, callBack: OfflineReminderCallBack<Boolean>)

    abstract fun getOffLineWarnText(callBack: OfflineReminderCallBack<String>)

    abstract fun isDeviceSupportOfflineReminder(devId: String?, callBack: OfflineReminderCallBack<Boolean>)

    abstract fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean, callBack: OfflineReminderCallBack<Boolean>)
}
