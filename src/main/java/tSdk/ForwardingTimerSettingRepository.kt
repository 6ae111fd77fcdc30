/*
 * Extends the timer-settings repository so that BLE manager and UTC timer list lookups go straight
 * to the timer service, with the devId, timer ids and callback passed through unchanged.
 */
package tSdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService

open class ForwardingTimerSettingRepository(mService: AbsTimerService) : TimerSettingRepository(mService) {

    override fun getBleManager(): IThingBleManager? {
        return getMService().bleManager
    }

    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<Any>?,
        callback: IThingSmartResultCallback) {
        getMService().getUTCTimerList(devId, timerIds, callback)
    }

}
