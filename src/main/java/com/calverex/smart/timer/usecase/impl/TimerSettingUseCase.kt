/*
 * Turns each call into a repository call, and the repository's answer into a callback method.
 * builder copies an AlarmTimerBean into a ThingTimerBuilder. A positive groupId replaces the
 * device id with the group id and uses the GROUP type, and getSchema follows the same rule.
 * Failures of add, update and notice support reach callback.error, with a null message sent as an
 * empty string. deleteCloudTimer's answers go nowhere, and updateTimeZone answers only to the
 * caller's own callback. With a null callback, every answer is dropped.
 */
package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase

/** ITimerSettingUseCase over a timer setting repository; a group (groupId > 0) is addressed by its id. */
class TimerSettingUseCase(
    private val repository: ITimerSettingRepository,
    private val callback: ITimerSettingUseCase.ICallback?,
) : ITimerSettingUseCase {

    private fun answer(success: (Any?) -> Unit) = object : IThingSmartResultCallback {
        override fun onSuccess(result: Any?) = success(result)

        override fun onFailure(errorCode: String?, errorMessage: String?) {
            callback?.error(errorCode, errorMessage ?: "")
        }
    }

    /**
     * timer.groupId is the timer's own id, set from the add answer, not a group's. For example,
     * groupId 0 with devId "abc" addresses device abc, while groupId 12 addresses "12" as a GROUP.
     */
    private fun builder(taskName: String?, devId: String, groupId: Long, timer: AlarmTimerBean) = ThingTimerBuilder()
        .setTaskName(taskName)
        .setDevId(if (groupId > 0) groupId.toString() else devId)
        .setDeviceType(if (groupId > 0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE)
        .setTimerId(timer.groupId)
        .setTime(timer.time)
        .setLoops(timer.loops)
        .setActions(timer.value)
        .setAliasName(timer.aliasName)
        .setAppPush(timer.isIsAppPush)
        .setStatus(timer.status)

    override val timezoneId: String?
        get() = repository.timezoneId

    override fun addNewTimer(taskName: String?, devId: String, groupId: Long, timer: AlarmTimerBean) {
        // A new timer starts switched on.
        timer.status = 1
        // The status must be set before builder reads it.
        repository.addNewTimer(builder(taskName, devId, groupId, timer), answer {
            // The add answer's result is taken as the new timer's id; a null result leaves it
            // null.
            timer.groupId = it?.toString()
            callback?.addNewTimerSuccess(timer)
        })
    }

    override fun updateTimer(devId: String, groupId: Long, timer: AlarmTimerBean) {
        // No task name is sent on an update.
        repository.updateTimer(builder(null, devId, groupId, timer), answer { callback?.updateSuccess(timer) })
    }

    override fun checkDeviceNull(devId: String) {
        val device = repository.getDeviceBean(devId)
        if (device == null) callback?.deviceIsNull() else callback?.deviceNotNull(device)
    }

    override fun isSupportTimerNotice(devId: String) {
        // Any result other than Boolean true, null included, counts as not supported.
        repository.isSupportTimerNotice(devId, answer { callback?.supportTimerNotice(it == true) })
    }

    override fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback?) {
        repository.updateTimeZone(timezoneId, callback)
    }

    override fun getDeviceBean(devId: String): DeviceBean? = repository.getDeviceBean(devId)

    override fun deleteCloudTimer(devId: String, timerId: String) {
        repository.deleteTimer(devId, timerId, object : IThingSmartResultCallback {
            override fun onSuccess(result: Any?) {}

            override fun onFailure(errorCode: String?, errorMessage: String?) {}
        })
    }

    /**
     * This uses the same group-or-device rule as builder. The unchecked cast takes the
     * repository's map to hold SchemaBean values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getSchema(devId: String, groupId: Long): Map<String, SchemaBean>? =
        repository.getSchema(if (groupId > 0) groupId.toString() else devId) as Map<String, SchemaBean>?
}
