/*
 * Sends timer-related network requests. Each one is built as an ApiParams with an API name and
 * version, filled with post fields, and passed to the inherited asyncRequest.
 */
package app.timer

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum

class TimerApi : Business() {

    /**
     * Requires a session. The enum is reduced to the numeric bizType described below before
     * sending.
     */
    fun supportTimerNotice(bizId: String, timerTypeEnum: TimerTypeEnum,
                           listener: Business.ResultListener<Boolean>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.timer.support.notice", "2.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("bizId", bizId)
        // bizType: 0 for device timers, 1 for any other timer type
        apiParams.putPostData("bizType",
            if (timerTypeEnum == TimerTypeEnum.DEVICE) 0 else 1)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * Uses the asyncRequest overload without a result class or listener, so the caller gets no
     * report of success or failure.
     */
    fun updateTimeZone(deviceId: String, timezoneId: String) {
        val apiParams: ThingApiParams = ApiParams("thing.m.device.timezone.update", "1.0")
        apiParams.putPostData("devId", deviceId)
        apiParams.putPostData("timezoneId", timezoneId)
        asyncRequest(apiParams)
    }

    /**
     * timerIds is posted as one string exactly as given; nothing here splits or reformats it.
     */
    fun queryUtcTimerList(deviceId: String, timerIds: String,
                          listener: Business.ResultListener<BleTimerUTCBean>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.timer.clean.local.list", "1.0")
        apiParams.putPostData("devId", deviceId)
        apiParams.putPostData("timerIds", timerIds)
        asyncRequest(apiParams, BleTimerUTCBean::class.java, listener)
    }
}
