package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase

/**
 * The timer list of a Bluetooth device: each switch or delete is made on the cloud, then the device is handed its
 * timers (BleTimers); the callback hears the ble* answers once the device took them, deviceOffline when the phone
 * holds no link to it and deviceError when it did not answer.
 */
class BleTimerUseCase(
    private val repository: ITimerRepository<AlarmTimerBean>,
    private val callback: ITimerUseCase.ICallback?,
) : ITimerUseCase {

    private val cloud = TimerUseCase(repository, callback)
    private val device = BleTimers(repository::getBleManager) { devId, answer -> repository.getUTCTimerList(devId, null, answer) }
    @Volatile
    private var destroyed = false

    private fun answer(success: (Any?) -> Unit) = object : IThingSmartResultCallback {
        override fun onSuccess(result: Any?) {
            if (!destroyed) success(result)
        }

        override fun onFailure(errorCode: String?, errorMessage: String?) {
            if (!destroyed) callback?.error(errorCode, errorMessage ?: "")
        }
    }

    /** [change] on the cloud, then the device handed its timers, then [done]; nothing is changed for a device out of reach. */
    private fun change(devId: String, change: (IThingSmartResultCallback) -> Unit, done: () -> Unit) {
        if (!device.linked(devId)) {
            callback?.deviceOffline()
            return
        }
        change(answer {
            device.publish(devId, { if (!destroyed) done() }, { code, msg -> if (!destroyed) callback?.error(code, msg) }) { code, msg ->
                if (destroyed) return@publish
                if (code == BleTimers.DEVICE_OFFLINE) callback?.deviceOffline() else callback?.deviceError(code, msg)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun refreshList(gwid: String) = repository.getListData(gwid, answer { callback?.newList(it as List<AlarmTimerBean>) })

    @Suppress("UNCHECKED_CAST")
    override fun bleSyncData(deviceId: String) {
        // nothing changes on the cloud: the device is handed what it keeps, then the list is shown
        change(deviceId, { it.onSuccess(null) }) {
            repository.getListData(deviceId, answer { list ->
                callback?.newList(list as List<AlarmTimerBean>)
                callback?.syncBleDataComplete()
            })
        }
    }

    override fun updateSingleTimerStatus(devId: String, timerId: String, status: TimerUpdateEnum) {
        change(devId, { repository.updateTimerStatus(devId, mutableListOf<Any>(timerId), status, it) }) {
            callback?.bleUpdateStatusSuccess(listOf(timerId))
        }
    }

    override fun deleteSingleTimer(devId: String, timerId: String) {
        change(devId, { repository.deleteTimers(devId, mutableListOf<Any>(timerId), it) }) {
            callback?.bleDeleteSuccess(listOf(timerId))
        }
    }

    override fun getGropBean(id: Long): GroupBean? = cloud.getGropBean(id)

    override fun getSchema(id: String): MutableMap<String, SchemaBean>? = cloud.getSchema(id)

    override fun onDestroy() {
        destroyed = true
    }
}
