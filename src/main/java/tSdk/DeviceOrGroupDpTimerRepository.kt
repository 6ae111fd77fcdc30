/*
 * Adapts a timer service to the timer-list repository interface for either one device or a group.
 * The constructor picks the target. A positive group id replaces the device id with the group id's
 * decimal string; otherwise the device id is kept. In both cases a missing bean is only logged.
 * Listing, deleting and status updates then all pass that stored id to the service, together with
 * a device type derived from an id.
 */
package tSdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

open class DeviceOrGroupDpTimerRepository(mService: AbsTimerService, mTaskName: String?, mDevId: String, mGroupId: Long) : AbsTimerRepository(mService), ITimerRepository<AlarmTimerBean> {
    private val tag = "NewDpTimerRepository"
    private val taskName: String?
    private var devId: String
    private var groupId: Long

    init {
        this.taskName = mTaskName
        this.devId = mDevId
        groupId = mGroupId
        // Any group id of zero or below means no group. For example, groupId 42 makes devId "42"
        // even if the service holds no group 42, because the null check only logs.
        if (groupId > 0) {
            val groupBean = getMService().getGroupBean(groupId)
            if (groupBean == null) {
                L.e(tag, "$groupId is not exit")
            }

            // a group is addressed by its id
            devId = groupId.toString()
        } else {
            val deviceBean = getMService().getDeviceBean(mDevId)
            if (deviceBean == null) {
                L.e(tag, "$devId is not exit")
            }
        }
    }

    /**
     * Deletion is a status update with DELETE on the given ids, addressed to the id chosen at
     * construction rather than to the devId argument.
     */
    override fun deleteTimers(
        devId: String,
        ids: MutableList<Any>,
        callback: IThingSmartResultCallback
    ) {
        updateTimerStatus(this.devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    override fun getBleManager(): IThingBleManager? {
        TODO("Not yet implemented")
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return getMService().getGroupBean(groupId)
    }


    override fun getDeviceBean(groupId: String): DeviceBean? {
        return getMService().getDeviceBean(groupId)
    }


    /**
     * The gwid argument plays no part here. The list is fetched for the stored task name and id,
     * and the results arrive only through the callback.
     */
    override fun getListData(
        gwid: String,
        callback: IThingSmartResultCallback
    ) {
        getMService().getTimerList(
            taskName,
            devId,
            getDeviceTypeEnum(devId),
            callback
        )
    }

    override fun getSchema(id: String): Map<String, Any>? {
        return getMService().getSchema(id)
    }

    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<Any>?,
        callback: IThingSmartResultCallback
    ) {
        TODO("Not yet implemented")
    }


    /**
     * The service call gets the stored id, while the device type is derived from the devId
     * argument.
     */
    override fun updateTimerStatus(
        devId: String,
        ids: MutableList<Any>,
        status: TimerUpdateEnum,
        callback: IThingSmartResultCallback
    ) {
        getMService().updateTimerStatus(this.devId, getDeviceTypeEnum(devId), ids, status, callback)
    }
}
