/*
 * Implements IDeviceTimerManager by forwarding each call to the TimerApi in api. If api is set to
 * null, every call does nothing and no listener is called.
 */
package app.timer

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.timer.IDeviceTimerManager
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum

class TimerManager : IDeviceTimerManager {

    var api: TimerApi? = TimerApi()

    override fun getUTCTimerList(
        deviceId: String,
        timerIds: String,
        listener: Business.ResultListener<BleTimerUTCBean>
    ) {
        api?.queryUtcTimerList(deviceId, timerIds, listener)
    }

    override fun isSupportTimerNotice(
        bizId: String,
        timerTypeEnum: TimerTypeEnum,
        listener: Business.ResultListener<Boolean>
    ) {
        api?.supportTimerNotice(bizId, timerTypeEnum, listener)
    }

    /**
     * Releases the TimerApi but keeps the reference, so later calls still go to that instance.
     */
    override fun onDestroy() {
       api?.onDestroy()
    }

    /**
     * Nothing is reported back to the caller, because the request underneath has no listener.
     */
    override fun updateDeviceTimeZone(deviceId: String, timezoneId: String) {
       api?.updateTimeZone(deviceId, timezoneId)
    }
}
