/*
 * Extends the device-or-group repository by passing BLE manager and UTC timer list lookups
 * straight to the timer service. UTC lookups use the devId argument, not the stored id. Everything
 * else comes from the parent.
 */
package tSdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService

open class ForwardingDpTimerRepository(mService: AbsTimerService, mTaskName: String?, mDevId: String, mGroupId: Long) : DeviceOrGroupDpTimerRepository(mService, mTaskName, mDevId, mGroupId) {
    override fun getBleManager(): IThingBleManager? {
         return getMService().getBleManager()
    }

    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<Any>?,
        callback: IThingSmartResultCallback
    ) {
        getMService().getUTCTimerList(devId, timerIds, callback)
    }
}
