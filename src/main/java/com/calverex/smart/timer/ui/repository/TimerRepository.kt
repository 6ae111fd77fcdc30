/*
 * Forwards each timer call to the AbsTimerService held by the base class, reached through
 * getMService(). The list and status calls add the device type that getDeviceTypeEnum works out
 * from the id they are given, and getListData also adds the taskName fixed at construction. The
 * other calls pass their arguments on unchanged. Deleting has no service call of its own: it is a
 * status update with TimerUpdateEnum.DELETE.
 */
package com.calverex.smart.timer.ui.repository

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

/** The timers of the device (or gateway) each call names, with no task name fixed. */
class TimerRepository(mService: AbsTimerService, private val taskName: String?) : AbsTimerRepository(mService),
    ITimerRepository<AlarmTimerBean> {

    /**
     * The taskName may be null; it is passed on as it stands.
     */
    override fun getListData(gwid: String, callback: IThingSmartResultCallback) {
        getMService().getTimerList(taskName, gwid, getDeviceTypeEnum(gwid), callback)
    }

    override fun updateTimerStatus(
        devId: String, ids: MutableList<Any>, status: TimerUpdateEnum, callback: IThingSmartResultCallback
    ) {
        // The ids list is handed to the service as given, so one call can switch several timers at
        // once.
        getMService().updateTimerStatus(devId, getDeviceTypeEnum(devId), ids, status, callback)
    }

    override fun deleteTimers(devId: String, ids: MutableList<Any>, callback: IThingSmartResultCallback) {
        updateTimerStatus(devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    /**
     * BleTimers calls this with null timerIds when it fetches the table it hands to a device.
     */
    override fun getUTCTimerList(devId: String, timerIds: MutableList<Any>?, callback: IThingSmartResultCallback) {
        getMService().getUTCTimerList(devId, timerIds, callback)
    }

    /**
     * A null manager makes BleTimers treat every device as unlinked, and offline for its timers.
     */
    override fun getBleManager(): IThingBleManager? = getMService().getBleManager()

    override fun getCacheGroupBean(groupId: Long): GroupBean? = getMService().getGroupBean(groupId)

    override fun getDeviceBean(id: String): DeviceBean? = getMService().getDeviceBean(id)

    override fun getSchema(id: String): Map<String, Any>? = getMService().getSchema(id)
}
