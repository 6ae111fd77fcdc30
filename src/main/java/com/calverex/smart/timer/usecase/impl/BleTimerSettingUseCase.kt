/*
 * Wraps a TimerSettingUseCase whose callback is the private relay, so each cloud answer passes
 * through this class before the page's callback hears it. Add and update first check the phone's
 * link. The cloud's success for either is turned by handOn into a BleTimers.publish, and only
 * publish's done reports success to the page. Every answer goes through live, which drops it once
 * onDestroy has set destroyed; the volatile flag lets an answer arriving on another thread see
 * that. Reads and the time zone go straight to the cloud use case.
 */
package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timing.api.enums.BleAlarmAction

/**
 * Adding or editing a timer of a Bluetooth device ([bleDevId]): made on the cloud, then the device is handed its
 * timers (BleTimers); the callback hears bleAddNewTimerSuccess / bleUpdateSuccess once the device took them,
 * deviceOffline when the phone holds no link to it, deviceError (with the action and timer) when it did not answer.
 */
class BleTimerSettingUseCase(
    private val repository: ITimerSettingRepository,
    private val callback: ITimerSettingUseCase.ICallback?,
    private val bleDevId: String?,
) : ITimerSettingUseCase {

    @Volatile
    private var destroyed = false
    /**
     * The Bluetooth manager is read from the repository on each use, not once; the UTC table is
     * fetched with null timerIds.
     */
    private val device = BleTimers(repository::getBleManager) { devId, answer -> repository.getUTCTimerList(devId, null, answer) }

    /** The cloud's answers of the plain use case; a saved timer goes on to the device. */
    private val relay = object : ITimerSettingUseCase.ICallback {
        // The cloud's success is not passed on as addNewTimerSuccess: the page hears
        // bleAddNewTimerSuccess only after the device acknowledged its table.
        override fun <D : AlarmTimerBean> addNewTimerSuccess(timer: D) = handOn(timer, BleAlarmAction.ACTION_ADD) {
            callback?.bleAddNewTimerSuccess(timer)
        }

        override fun <D : AlarmTimerBean> updateSuccess(alarmTimerBean: D) = handOn(alarmTimerBean, BleAlarmAction.ACTION_UPDATE) {
            callback?.bleUpdateSuccess(alarmTimerBean)
        }

        // TimerSettingUseCase does not call these two, so they do nothing.
        override fun <D : AlarmTimerBean> bleAddNewTimerSuccess(alarmTimerBean: D) {}
        override fun <D : AlarmTimerBean> bleUpdateSuccess(alarmTimerBean: D) {}
        override fun <D : AlarmTimerBean> newTimerInfo(info: D) = live { callback?.newTimerInfo(info) }
        override fun deviceIsNull() = live { callback?.deviceIsNull() }
        override fun deviceNotNull(deviceBean: DeviceBean) = live { callback?.deviceNotNull(deviceBean) }
        override fun supportTimerNotice(isSupportNotice: Boolean) = live { callback?.supportTimerNotice(isSupportNotice) }
        override fun deviceOffline() = live { callback?.deviceOffline() }
        override fun deviceError(status: Int, errorMsg: String?, action: BleAlarmAction, devId: String?, bleAlarmTimerBean: AlarmTimerBean?) =
            live { callback?.deviceError(status, errorMsg, action, devId, bleAlarmTimerBean) }
        override fun error(errorCode: String?, errorMsg: String) = live { callback?.error(errorCode, errorMsg) }
    }
    /**
     * Declared after relay because property initializers run in order, and relay must already be
     * set when it is passed here.
     */
    private val cloud = TimerSettingUseCase(repository, relay)

    private fun live(answer: () -> Unit) {
        if (!destroyed) answer()
    }

    private fun handOn(timer: AlarmTimerBean, action: BleAlarmAction, done: () -> Unit) {
        // By this point the timer is already saved on the cloud. Without bleDevId there is no
        // device to hand it to, so the page hears deviceOffline.
        val devId = bleDevId ?: return live { callback?.deviceOffline() }
        // A cloud failure to give the table reaches error; a device failure goes to the branch
        // below.
        device.publish(devId, { live(done) }, { code, msg -> live { callback?.error(code, msg) } }) { code, msg ->
            live {
                // BleTimers also gives DEVICE_OFFLINE (-1) for a missing Bluetooth manager and for
                // an error code that is not a number, so those cases are reported as offline too.
                if (code == BleTimers.DEVICE_OFFLINE) callback?.deviceOffline()
                else callback?.deviceError(code, msg, action, devId, timer)
            }
        }
    }

    /** Nothing is saved for a device out of the phone's reach. */
    private fun reached(): Boolean = device.linked(bleDevId).also { if (!it) callback?.deviceOffline() }

    override val timezoneId: String?
        get() = cloud.timezoneId

    /**
     * The link is checked before the cloud call, so an unreached device gets no cloud timer at
     * all.
     */
    override fun addNewTimer(taskName: String?, devId: String, groupId: Long, timer: AlarmTimerBean) {
        if (reached()) cloud.addNewTimer(taskName, devId, groupId, timer)
    }

    override fun updateTimer(devId: String, groupId: Long, timer: AlarmTimerBean) {
        if (reached()) cloud.updateTimer(devId, groupId, timer)
    }

    override fun checkDeviceNull(devId: String) = cloud.checkDeviceNull(devId)

    override fun isSupportTimerNotice(devId: String) = cloud.isSupportTimerNotice(devId)

    override fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback?) = cloud.updateTimeZone(timezoneId, callback)

    override fun getDeviceBean(devId: String): DeviceBean? = cloud.getDeviceBean(devId)

    override fun getSchema(devId: String, groupId: Long): Map<String, SchemaBean>? = cloud.getSchema(devId, groupId)

    override fun deleteCloudTimer(devId: String, timerId: String) = cloud.deleteCloudTimer(devId, timerId)

    override fun onDestroy() {
        // The cloud use case keeps running; its later answers are dropped in relay by live.
        destroyed = true
    }
}
