/*
 * Implements the timer-settings repository interface as a thin layer over the timer service.
 * Adding and editing timers hand the builder and callback to the service. Lookups and settings
 * such as schema, product, group, device and time zone read or write through it. Results of the
 * asynchronous calls arrive only through their callbacks. Because the class is open, subclasses
 * can replace any of these members.
 */
package tSdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository

open class TimerSettingRepository(mService: AbsTimerService) : AbsTimerRepository(mService),
    ITimerSettingRepository {

    override fun addNewTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback) {
        getMService().addTimer(builder,callback)
    }

    /**
     * A single delete is a status update with DELETE on a one-element list, with the device type
     * derived from the same devId. For example, timer "7" goes to the service as listOf("7").
     */
    override fun deleteTimer(
        devId: String,
        timerId: String,
        callback: IThingSmartResultCallback
    ) {
        getMService().updateTimerStatus(devId,getDeviceTypeEnum(devId), listOf(timerId),
            TimerUpdateEnum.DELETE,callback)
    }

    override fun getBleManager(): IThingBleManager? {
        return TODO("not implemented")
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return getMService().getGroupBean(groupId)
    }

    override fun getDeviceBean(id: String): DeviceBean? {
        return getMService().getDeviceBean(id)
    }

    override fun getProductBean(id: String?): ProductBean? {
        return getMService().getProductBean(id)
    }
    override fun getSchema(id: String): Map<String, Any>? {
        return getMService().getSchema(id)
    }

    override fun getTimezoneId(): String? {
        return getMService().getTimezoneId()
    }

    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<Any>?,
        callback: IThingSmartResultCallback
    ) {
        TODO("not implemented")
    }


    /**
     * Queries the service with the timer type derived from devId, not the device type used for
     * deletion.
     */
    override fun isSupportTimerNotice(
        devId: String,
        callback: IThingSmartResultCallback
    ) {
        getMService().isSupportTimerNotice(devId,
            getTimerTypeEnum(devId),
            callback)
    }

    /**
     * No callback is taken here, so the caller gets no result back.
     */
    override fun updateDevTimeZone(devId: String) {
        getMService().updateDevTimeZone(devId)
    }

    /**
     * The callback is nullable and passed on as is, so a caller may skip the result.
     */
    override fun updateTimeZone(
        timezoneId: String,
        callback: IThingSmartResultCallback?
    ) {
        getMService().updateTimeZone(timezoneId, callback)
    }

    override fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback) {
        getMService().updateTimer(builder, callback)
    }
}
