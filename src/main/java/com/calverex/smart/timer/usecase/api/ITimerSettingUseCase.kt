package com.calverex.smart.timer.usecase.api

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timing.api.enums.BleAlarmAction

/** The timer setting page's use case: add or edit one timer of a device or group. */
interface ITimerSettingUseCase {
    val timezoneId: String?

    fun addNewTimer(taskName: String?, devId: String, groupId: Long, timer: AlarmTimerBean)

    fun updateTimer(devId: String, groupId: Long, timer: AlarmTimerBean)

    fun checkDeviceNull(devId: String)

    fun isSupportTimerNotice(devId: String)

    fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback?)

    fun getDeviceBean(devId: String): DeviceBean?

    fun getSchema(devId: String, groupId: Long): Map<String, SchemaBean>?

    /** Removes a timer from the cloud alone (one a Bluetooth device did not take); nothing is answered. */
    fun deleteCloudTimer(devId: String, timerId: String)

    /** No answer reaches the callback after this. */
    fun onDestroy() {}

    /** What the setting page hears back. */
    interface ICallback {
        fun <D : AlarmTimerBean> addNewTimerSuccess(timer: D)

        fun <D : AlarmTimerBean> updateSuccess(alarmTimerBean: D)

        fun <D : AlarmTimerBean> bleAddNewTimerSuccess(alarmTimerBean: D)

        fun <D : AlarmTimerBean> bleUpdateSuccess(alarmTimerBean: D)

        fun <D : AlarmTimerBean> newTimerInfo(info: D)

        fun deviceIsNull()

        fun deviceNotNull(deviceBean: DeviceBean)

        fun supportTimerNotice(isSupportNotice: Boolean)

        fun deviceOffline()

        fun deviceError(status: Int, errorMsg: String?, action: BleAlarmAction, devId: String?, bleAlarmTimerBean: AlarmTimerBean?)

        fun error(errorCode: String?, errorMsg: String)
    }
}
