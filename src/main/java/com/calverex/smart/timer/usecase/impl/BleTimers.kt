package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

/**
 * A Bluetooth device keeps its timers itself: after each change on the cloud it is handed the whole table the
 * cloud keeps for it (the timers' UTC forms), over the phone's link. Shared by the Bluetooth timer use cases.
 */
internal class BleTimers(
    private val bleManager: () -> IThingBleManager?,
    private val utcTimers: (devId: String, callback: IThingSmartResultCallback) -> Unit,
) {
    /** A device the phone holds no link to is offline for its timers. */
    fun linked(devId: String?): Boolean = devId != null && bleManager()?.isBleLocalOnline(devId) == true

    /**
     * Hands the device its timers; [done] once it acknowledged them, [cloudError] when the cloud gave no table,
     * [deviceError] (code, message; the link lost: [DEVICE_OFFLINE]) when the device did not take them.
     */
    fun publish(devId: String, done: () -> Unit, cloudError: (String?, String) -> Unit, deviceError: (Int, String?) -> Unit) {
        utcTimers(devId, object : IThingSmartResultCallback {
            override fun onSuccess(result: Any?) {
                val manager = bleManager()
                if (manager == null) {
                    deviceError(DEVICE_OFFLINE, "no Bluetooth")
                    return
                }
                manager.publishTimers(devId, (result as? BleTimerUTCBean)?.timers.orEmpty(), object : IResultCallback {
                    override fun onSuccess() = done()

                    override fun onError(code: String?, error: String?) = deviceError(code?.toIntOrNull() ?: -1, error)
                })
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) = cloudError(errorCode, errorMessage ?: "")
        })
    }

    companion object {
        /** The device's link is gone (the SDK's "not connected"). */
        const val DEVICE_OFFLINE = -1
    }
}
